package app.mirror.trending.category.browse.list.data;

/**
 * One entry of the trending categories grid: a category (type 0) or another row type of the
 * adapter (CategoriesAdapter.TYPE_AD).
 */
public class CategoryItem {
    /**
     * Defaults to 0, a category row; the parser never sets it, so every loaded entry is a
     * category.
     */
    private int type;
    private String name;
    private String image;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
