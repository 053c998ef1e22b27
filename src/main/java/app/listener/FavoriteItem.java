/*
 * Plain holder with public fields; FavoritesDb.getFavorites fills one per table row from the row,
 * text, text2, phonetics, lang_text and sound columns.
 */
package app.listener;

/**
 * One stored favourite, a row of FavoritesDb's table: rowId is the row's key as text, text the
 * app-language word, text2 its second script, phonetics its romanisation, langText the word in
 * the user's language and audioName the raw sound's name.
 */
public class FavoriteItem {

    public String rowId;
    public String text;
    public String text2;
    public String phonetics;
    public String langText;
    public String audioName;
}
