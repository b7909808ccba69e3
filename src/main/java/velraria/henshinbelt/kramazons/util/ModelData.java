/*
 * Pairs a display title with a drawable resource id in public mutable fields;
 * AllRecyclerViewAdapter reads the two fields for each row.
 */
package velraria.henshinbelt.kramazons.util;

public class ModelData {
    public String title;
    public int photo;

    public ModelData(String title, int foto) {
        this.title = title;
        this.photo = foto;
    }
}
