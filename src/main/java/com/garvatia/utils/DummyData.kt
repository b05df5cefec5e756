/*
 * Builds fixed in-memory lists of banners, categories, search entries, numbered tags and recipe
 * labels. Every function creates a new collection on each call, so a caller can sort, filter or
 * change its copy without affecting what other callers receive. Functions that take a Context
 * resolve their labels through string resources, so the text follows that context's current
 * locale. The functions without parameters return hard-coded English literals. No function keeps
 * state or calls another, so they can be called in any order.
 */
package com.garvatia.utils

import android.content.Context
import com.garvatia.R
import com.garvatia.models.Banner
import com.garvatia.models.ReCategory
import com.garvatia.models.RecentTag

/**
 * Returns three banners in a fixed order. Each banner pairs a resolved string with a drawable
 * resource id. The Context is used only to turn ids into Strings, and Banner receives just a
 * String and an Int, so the returned list holds no reference to the Context.
 */
fun getBannerList(context: Context): ArrayList<Banner> {
    // The list starts empty, and the three adds give it size 3. Index 0 to 2 line up with
    // banner_01 to banner_03, so moving an add line moves that banner's position on screen.
    val list = ArrayList<Banner>()
    list.add(Banner(context.getString(R.string.for_you_banner_01), R.drawable.banner_01))
    list.add(Banner(context.getString(R.string.for_you_banner_02), R.drawable.banner_02))
    list.add(Banner(context.getString(R.string.for_you_banner_03), R.drawable.banner_03))
    return list
}

/**
 * Builds six cuisine entries that all use the same basic_icon_01 drawable. Entries therefore
 * differ only by their resolved label and the dot-separated string in third position, which is
 * distinct for each of the six.
 */
fun getCuisinesList(context: Context): ArrayList<ReCategory> {
    val list = ArrayList<ReCategory>()
    // The third argument is a literal rather than a resource. It stays identical in every locale,
    // while the first argument changes with the context's language.
    list.add(ReCategory(context.getString(R.string.cuisines_world), R.drawable.basic_icon_01, "com.garrivia.cookbook"))
    list.add(ReCategory(context.getString(R.string.cuisines_american), R.drawable.basic_icon_01, "com.garrivia.americanRecipesNew"))
    list.add(ReCategory(context.getString(R.string.cuisines_italian), R.drawable.basic_icon_01, "com.garrivia.Italianrecipes"))
    list.add(ReCategory(context.getString(R.string.cuisines_japanese), R.drawable.basic_icon_01, "com.garrivia.japaneseRecipesNew"))
    list.add(ReCategory(context.getString(R.string.cuisines_french), R.drawable.basic_icon_01, "com.garrivia.cookbookfrenchrecipes"))
    list.add(ReCategory(context.getString(R.string.cuisines_korean), R.drawable.basic_icon_01, "com.garrivia.koreanrecipes"))
    return list
}

/**
 * Like the cuisine list, but each of the six entries carries its own drawable. Reordering the
 * lines moves label, icon and third string together, because there is no separate index to keep in
 * sync.
 */
fun getDummyFeatured(context: Context): ArrayList<ReCategory> {
    val list = ArrayList<ReCategory>()
    list.add(ReCategory(context.getString(R.string.featured_healthy), R.drawable.ic_feature_healthy, "com.garrivia.fitberry"))
    list.add(ReCategory(context.getString(R.string.featured_chicken), R.drawable.ic_featured_chicken, "com.garrivia.chickenfree"))
    list.add(ReCategory(context.getString(R.string.featured_cakes), R.drawable.ic_featured_easy_desert, "com.garrivia.cakerecipes"))
    list.add(ReCategory(context.getString(R.string.featured_easy), R.drawable.ic_featured_easy_dinner, "com.garrivia.easyrecipes"))
    list.add(ReCategory(context.getString(R.string.featured_breakfast), R.drawable.ic_featured_breakfast, "com.garrivia.breakfastrecipes"))
    list.add(ReCategory(context.getString(R.string.featured_veg), R.drawable.ic_feature_veg, "com.garrivia.vegetarianrecipes"))
    return list
}

/**
 * Builds twelve entries without a Context, so the labels are fixed English text. Icons and third
 * strings repeat across entries, which leaves the label as the only value that is unique here. A
 * search by third string finds the first match: the "Salads" row's string matches row 0,
 * "Healthy", first.
 */
fun getDummyFeatured2(): ArrayList<ReCategory> {
    val list = ArrayList<ReCategory>()
    // Labels here are plain literals, so they do not change when the device language changes,
    // unlike the getString-based lists.
    list.add(ReCategory("Healthy", R.drawable.ic_featured_easy_dinner, "com.garrivia.cakerecipes"))
    list.add(ReCategory("Salads", R.drawable.ic_featured_5ingless, "com.garrivia.cakerecipes"))
    list.add(ReCategory("Cakes", R.drawable.ic_featured_under30, "com.garrivia.cakerecipes"))
    list.add(ReCategory("Crockpot", R.drawable.ic_featured_chicken, "com.garrivia.chickenfree"))
    list.add(ReCategory("Diabetic", R.drawable.ic_featured_breakfast, "com.garrivia.breakfastrecipes"))
    list.add(ReCategory("Cocktails", R.drawable.ic_featured_easy_desert, "com.garrivia.cakerecipes"))
    list.add(ReCategory("Easy", R.drawable.ic_featured_easy_desert, "com.garrivia.cakerecipes"))
    list.add(ReCategory("For Kids", R.drawable.ic_featured_easy_desert, "com.garrivia.cakerecipes"))
    list.add(ReCategory("Breakfast", R.drawable.ic_featured_chicken, "com.garrivia.cakerecipes"))
    list.add(ReCategory("Soups", R.drawable.ic_featured_easy_dinner, "com.garrivia.cakerecipes"))
    list.add(ReCategory("Veg", R.drawable.ic_featured_easy_desert, "com.garrivia.cakerecipes"))
    list.add(ReCategory("Dessert", R.drawable.ic_featured_chicken, "com.garrivia.cakerecipes"))
    return list
}

/**
 * Builds six entries whose labels contain "\n". A TextView showing "5 Ingredients\nor Less" breaks
 * it onto two lines. Comparing these labels with single-line text such as "Easy Dinner" fails,
 * because the newline is part of the string.
 */
fun getDummyFeatured3(): ArrayList<ReCategory> {
    val list = ArrayList<ReCategory>()
    list.add(ReCategory("Easy\nDinner", R.drawable.ic_featured_easy_dinner, "com.garrivia.cakerecipes"))
    list.add(ReCategory("5 Ingredients\nor Less", R.drawable.ic_featured_5ingless, "com.garrivia.cakerecipes"))
    list.add(ReCategory("Under 30\nMinutes", R.drawable.ic_featured_under30, "com.garrivia.cakerecipes"))
    list.add(ReCategory("Chicken", R.drawable.ic_featured_chicken, "com.garrivia.chickenfree"))
    list.add(ReCategory("Breakfast", R.drawable.ic_featured_breakfast, "com.garrivia.breakfastrecipes"))
    list.add(ReCategory("Cakes", R.drawable.ic_featured_easy_desert, "com.garrivia.cakerecipes"))
    return list
}

/**
 * Builds nine entries as SearchModel(label, "Recipe", "", ""), where only the first value varies.
 * Data class equality compares all four values, so here it reduces to comparing labels, and no two
 * entries are equal.
 */
fun getDummySearchModel(): ArrayList<SearchModel> {
    val list = ArrayList<SearchModel>()
    // The extra spaces inside some argument lists are only formatting and do not change the
    // values.
    list.add(SearchModel("Chicken Curry",  "Recipe","",""))
    list.add(SearchModel("Chicken Soup",  "Recipe","",""))
    list.add(SearchModel("Chicken Fry",  "Recipe","",""))
    list.add(SearchModel("Chicken 65", "Recipe", "", ""))
    list.add(SearchModel("Butter Chicken", "Recipe", "", ""))
    list.add(SearchModel("Chicken Kadai", "Recipe", "", ""))
    list.add(SearchModel("Chicken Pie", "Recipe", "", ""))
    list.add(SearchModel("Grilled Chicken",  "Recipe","",""))
    list.add(SearchModel("Chicken Wings", "Recipe", "", ""))
    return list
}

/**
 * Builds five tags whose first argument runs 0 to 4 in insertion order, so the number equals the
 * position. For example, list[3] holds 3 and "Dinner". Inserting or removing a line in the middle
 * breaks that match unless the later numbers are shifted as well.
 */
fun getMealList(): ArrayList<RecentTag> {
    val list = ArrayList<RecentTag>()
    list.add(RecentTag(0, "Appetizers"))
    list.add(RecentTag(1, "Bakery Goods"))
    list.add(RecentTag(2, "Breakfast"))
    list.add(RecentTag(3, "Dinner"))
    list.add(RecentTag(4, "Drinks"))
    return list
}

/**
 * Builds four localized tags, numbered 0 to 3 by position in the same way. The Context is used
 * only for getString and is not stored in the tags.
 */
fun getRecentDefaultList(context: Context): ArrayList<RecentTag> {
    val list = ArrayList<RecentTag>()
    list.add(RecentTag(0, context.getString(R.string.def_rec_veg)))
    list.add(RecentTag(1, context.getString(R.string.def_rec_pasta)))
    list.add(RecentTag(2, context.getString(R.string.def_rec_easy)))
    list.add(RecentTag(3, context.getString(R.string.def_rec_chicken)))
    return list
}

/**
 * Builds three fixed English tags numbered 0 to 2. Numbering restarts at 0 in every tag list, so a
 * number identifies a tag only within the list that produced it, not across lists.
 */
fun getSpecialdsfefsList(): ArrayList<RecentTag> {
    val list = ArrayList<RecentTag>()
    list.add(RecentTag(0, "5 Ingredients or Less"))
    list.add(RecentTag(1, "Easy"))
    list.add(RecentTag(2, "Under 30 Minutes"))
    return list
}

/**
 * Builds seven entries that all share basic_icon_01. Their labels resolve through the context,
 * while the third strings stay literal and are distinct for each entry, unlike the repeats in
 * getDummyFeatured2.
 */
fun getSpecialsList(context: Context): ArrayList<ReCategory> {
    val list = ArrayList<ReCategory>()
    list.add(ReCategory(context.getString(R.string.specials_crockpot), R.drawable.basic_icon_01, "com.garrivia.crockpotrecipes"))
    list.add(ReCategory(context.getString(R.string.specials_cocktails), R.drawable.basic_icon_01, "com.garrivia.cocktailRecipesNew"))
    list.add(ReCategory(context.getString(R.string.specials_forkids), R.drawable.basic_icon_01, "cookbook.recipes.for.kids"))
    list.add(ReCategory(context.getString(R.string.specials_diabeticfriendly), R.drawable.basic_icon_01, "com.garrivia.diabeticrecipes"))
    list.add(ReCategory(context.getString(R.string.specials_salads), R.drawable.basic_icon_01, "com.garrivia.salads"))
    list.add(ReCategory(context.getString(R.string.specials_dessert), R.drawable.basic_icon_01, "com.garrivia.dessertrecipes"))
    list.add(ReCategory(context.getString(R.string.specials_rice), R.drawable.basic_icon_01, "com.garrivia.ricerecipes"))
    return list
}

/**
 * Returns a new Array<String> in the written order on every call. Writing into it changes only the
 * caller's copy. An index into it stays valid only while no line is inserted or removed above that
 * entry. Entries are literals, not resources, so they do not follow the locale.
 */
fun recipeStringArray(): Array<String> {
    // The text is kept exactly as written. Some entries end with a space ("Gluten Free " beside
    // "Gluten Free"), some carry emoji prefixes ("⭐️ 2020 Specials" beside "2020 Specials"), and
    // some are runs of one to seven dots. equals, contains and indexOf treat each of these as a
    // different value, so trimming or stripping text before a lookup would make pairs of entries
    // collide.
    return arrayOf(
        "Budget Meals",
        "Vegetarian",
        "Meal Prep",
        "Healthy Desserts",
        "Game Day",
        "Go Ad-free",
        "Refreshing Foods",
        "Quick And Easy",
        "Celebration Specials",
        "Perfect Meals",
        "Comfort Foods",
        "Party Treats",
        "Beef",
        "Salmon",
        "Chicken Breasts",
        "Asparagus",
        "Diets For You",
        "Paleo Diet",
        "Low-carb",
        "Vegan Diet",
        "Diabetic Diet",
        "Mediterranean Diet",
        "New Year Specials",
        "Cakes",
        "Brownies",
        "Appetizers",
        "Chicken Specials",
        "Popsicles",
        "Main Dishes",
        "Merry Christmas",
        "Brownies Treat",
        "Christmas Night Treats",
        "Christmas Desserts",
        "Candy Special",
        "Immunity Booster Videos",
        "Egg Benedict",
        "Burrito Bowl",
        "Pecan Pie",
        "Dark Chocolate",
        "Crockpot Dishes",
        "Italian Iconic Foods",
        "Lasagna",
        "Carbonara",
        "Risotto",
        "Polenta",
        "Immunity Boosters",
        "Go Vegan",
        "Healthy Smoothies",
        "Vegan Soups",
        "Hydrating Salads",
        "⭐️ 2020 Specials",
        "Drinks",
        "Appetizer",
        "Main Dish",
        "Good Luck Food",
        "Side Dish",
        "Brunch",
        "Courses",
        "Breakfast",
        "Salads",
        "Soups",
        "Desserts",
        "Dinner",
        "Lunch",
        "2020 Specials",
        "⭐️ For Your Keto Diet",
        "Beginner Keto",
        "For Your Keto Diet",
        "Collectibles",
        "Banana Pudding ",
        "Gazpacho Recipe",
        "Cheesecake",
        "Eggplant Recipes",
        "Comfort Food",
        "Pesto Recipe",
        "Sweet Potato ",
        "Jambalaya Recipe",
        "Shrimp Recipes",
        "Crepe ",
        "Chocolate Chip Cookie Recipe",
        "Chicken Thigh Recipes",
        "Baked Chicken ",
        "Green Bean Recipes",
        "Eggplant Parmesan Recipe",
        "Spaghetti Squash Recipes",
        "Banana Bread ",
        "Pork Tenderloin",
        "Kale",
        "Baked Salmon ",
        "Pork Chops",
        "Cooking Techniques",
        "Frying",
        "Microwaving",
        "Baking",
        "Barbecue",
        "Steaming",
        "Boiling",
        "Crockpot",
        "Pressure Cooker",
        "Roasting",
        "Grill",
        "Bachelor Life",
        "Pizza",
        "Quick & Easy Dinner",
        "Cocktails",
        "Leftover Recipe",
        "Detox After Party",
        "Hangover Recipes",
        "Office Lunch",
        "Game Day Food",
        "Quick Breakfast With Eggs",
        "Spicy",
        "⭐️under 20 Min",
        "Pies",
        "Party Snacks",
        "Healthy Family",
        "Brunch For Office",
        "Refreshing Drink",
        "Kids Special",
        "Quick Breakfast",
        "Delicious Dinner",
        "All For Veggies",
        "Dietary Conditions",
        "Fruits",
        "Vegan",
        "Paleo",
        "Meatless",
        "Dash Diet",
        "Gluten Free",
        "Fight Your Health Condition",
        "Renal Diet",
        "Prevent Cancer",
        "Kids Health",
        "Beat Diabetes",
        "Improve Your Immunity",
        "Protect Your Liver",
        "Iron Rich Food",
        "Fight Blood Pressure",
        "Heart Healthy",
        "Easy Low Carb",
        "Easy Weight Loss Recipes",
        "Easy Recipes",
        "Meals",
        "Cake",
        "Crock Pot",
        "Healthy",
        "Chicken",
        "Pasta",
        "Dessert",
        "Quiche",
        "For Vegetarians",
        "Easy",
        "Diabetic Friendly",
        "Soups And Stew",
        "For The Weekend",
        "Vegan Smoothies",
        "🌱appetizers",
        "Low Calorie",
        "High Protien",
        "🌱brunches",
        "Easy Salads",
        "🌱go Vegan",
        "Married Couples",
        "Pregnancy Diet",
        "Curries",
        "Easy Lunch Box",
        "Kid Friendly",
        "Beginners Dinner",
        "Easy Appetizers",
        "Sweet",
        "Main Ingredients",
        "Fish",
        "Broccoli",
        "Beans",
        "Lentil",
        "Spinach",
        "Egg",
        "Cuisines",
        "Chinese",
        "German",
        "Arabian",
        "Asian",
        "American",
        "Italian",
        "English",
        "Indian",
        "Mexican",
        "Taste",
        "Salt",
        "Bitter",
        "Savoury",
        "Sour",
        "Fight Allergies",
        "Dairy Free",
        "Sesame Free",
        "Seafood Free",
        "Sugar Free",
        "Soy Free",
        "Sulfite Free",
        "Nut Free",
        "Egg Free",
        "Tree Nut Free",
        "Peanut Free",
        "Wheat Free",
        "Grain Free",
        "Festival Collection",
        "Happy Friendship Day",
        "Flag Day",
        "Thanksgiving Day",
        "Halloween Treats",
        "Columbus Day",
        "Labor Day",
        "Patriot's Day",
        "Womens Equality Day",
        "Canada Day",
        "St.peters Day",
        "World Food Safety Day",
        "Global Day Of Parents",
        "Eid Mubarak",
        "Armed Forces Day",
        "International Family Day",
        "World Health Day",
        "Chinese New Year",
        "Martin Luther King Jr Day",
        "French Toast Day",
        "Black Friday Specials",
        "Cake Day",
        "Children's Day Specials",
        "World Diabetes Day",
        "Veterans Day Special",
        "Happy Sandwich Day",
        "Happy Vegan Day",
        "American Special",
        "For Party",
        "Breads",
        "Casserole",
        "Noodles",
        "Sandwiches",
        "Weekend Meals",
        "Shrimp",
        "Bacon",
        "Sweet Treats",
        "Mac And Cheese",
        "Citrus Burst",
        "Dry Fruit Compote",
        "Candy",
        "Salad Express",
        "Coleslaw Salad",
        "Macroni Salad",
        "Tofu Salad",
        "Greek Salad",
        "Caesar Salad",
        "Dessert Salad",
        "Handpicked Keto Recipes",
        "Snacks",
        "Personalised For You",
        "Festive Vibes",
        "Choco-mashup",
        "Breakfast Week",
        "Hello September",
        "Mid August :)",
        "Afternoon Tea Week",
        "Peach Month",
        "Hello August",
        "Fruity-licious!",
        "Ice Cream Month",
        "Chocolatey Weekend",
        "Hello July",
        "Fathers Day",
        "Hello June",
        "Ramadan Time",
        "Mid May :)",
        "It Is Pomegranete Time!",
        "Cook For Your Mom",
        "Hello May",
        "April Is Almost Done :)",
        "Easter Fun!",
        "Spring Is Here",
        "⭐️ Get Cookbook Premium",
        ".",
        "..",
        "...",
        "....",
        ".....",
        "......",
        ".......",
        "Cooking Difficulty",
        "Pro Chef",
        "Medium",
        "Beginner",
        "Happy Parents Day",
        "Us Independence Day",
        "Fathers Day Treats",
        "World Environment Day Specials",
        "Memorial Day Special",
        "Cookbook Premium",
        "New Year New You",
        "Bean Burritos",
        "Acai Bowls",
        "Poultry Delights",
        "Icecream Cakes",
        "Mug Cakes",
        "Tasty Muffins",
        "Delicious Fruit Cakes",
        "National Chicken Day",
        "Quick Recipes",
        "Special Diet Salads",
        "Weight Loss Recipes",
        "Good For Your Heart",
        "Cookbook Videos",
        "Chicken Salad",
        "Kids Friendly",
        "Apple Pie ",
        "Pancakes",
        "Search - Walkthrough",
        "Shopping list - Walkthrough",
        "Meal planner - Walkthrough",
        "Review Cookbook on Google play",
        "Cookbook on Facebook",
        "Healthy Recipes",
        "All Categories",
        "Easy Breakfasts",
        "Steak",
        "Easy Cooking",
        "Crockpot Recipes",
        "Biscuit Recipe",
        "Beverages",
        "Zucchini Recipes",
        "Gluten Free ",
        "Cauliflower Recipes",
        "French Toast",
        "Go Healthy"
        )
}
