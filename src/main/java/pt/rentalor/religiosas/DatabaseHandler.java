/*
 * Keeps favourite phrases in one SQLite table through SQLiteOpenHelper. add, delete and the
 * lookups open the database on demand. The lookups share le, which reads rows ordered by the
 * autoincrement id, so callers see favourites oldest first, as PhotoItem objects with the id
 * column as text.
 */
package pt.rentalor.religiosas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The favourite phrases, in the order they were added. A phrase is found and deleted by its text.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	private static final String TABELA = "favoritas";

	public DatabaseHandler(Context c) {
		// Database "frases" at version 1. Raising the version runs onUpgrade, which drops the
		// table and every favourite in it.
		super(c, "frases", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABELA
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, frase TEXT, autor TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int antiga, int nova) {
		db.execSQL("DROP TABLE IF EXISTS " + TABELA);
		onCreate(db);
	}

	public void addFrase(PhotoItem f) {
		ContentValues v = new ContentValues();
		v.put("frase", f.getFrase());
		v.put("autor", f.getAutor());
		getWritableDatabase().insert(TABELA, null, v);
	}

	public void deleteFrase(PhotoItem f) {
		// Deletes every row with exactly this text, so a phrase added twice disappears in one
		// call.
		getWritableDatabase().delete(TABELA, "frase = ?", new String[] { f.getFrase() });
	}

	public ArrayList<PhotoItem> getAllFrases() {
		return le(null, null);
	}

	/**
	 * The favourite with this text, or null when there is none.
	 */
	public PhotoItem getFrase(String frase) {
		ArrayList<PhotoItem> l = le("frase = ?", new String[] { frase });
		// When the text was added more than once, only the first match is returned, which is the
		// one with the lowest id.
		return l.isEmpty() ? null : l.get(0);
	}

	private ArrayList<PhotoItem> le(String onde, String[] args) {
		ArrayList<PhotoItem> frases = new ArrayList<PhotoItem>();
		Cursor c = getReadableDatabase().query(TABELA, new String[] { "id", "frase", "autor" },
				onde, args, null, null, "id");
		while (c.moveToNext()) {
			frases.add(new PhotoItem(c.getString(0), c.getString(1), c.getString(2)));
		}
		c.close();
		return frases;
	}
}
