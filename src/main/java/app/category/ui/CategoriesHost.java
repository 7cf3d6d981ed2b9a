package app.category.ui;

/**
 * The parent fragment of a CategoriesFragment: it shows its header while the categories are at
 * the top and hides it while they are scrolled down.
 */
public interface CategoriesHost {
    /**
     * Each call only sets the header's visibility, so repeating a call has no further effect.
     */
    void hideHeader();

    void showHeader();
}
