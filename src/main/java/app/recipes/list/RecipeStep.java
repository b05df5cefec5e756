package app.recipes.list;

import java.io.Serializable;

// One step of a RecipeDetails (nothing in the tree reads its content)
public class RecipeStep implements Serializable {
}
