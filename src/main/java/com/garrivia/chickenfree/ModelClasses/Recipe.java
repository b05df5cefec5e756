/*
 * Serializable recipe record that parses the server's JSON strings into display fields. Several
 * setters do the parsing: setIngredients splits a JSON array into plain ingredient lines and hands
 * a trailing calorie object to setCalorieJsonString and any cocktail object to
 * setCocktailJsonString. setShortCode seeds a repeatable pseudo-random rating, setImgUrl derives a
 * thumbnail URL, and setDirectionsJobj and setDirectionsString convert directions between a JSON
 * array and "\r\n\n"-separated text. Getters for duration, calories and favourites turn
 * placeholders such as "null" and "-" into empty strings. Parse errors are printed and swallowed
 * rather than thrown.
 */
package com.garrivia.chickenfree.ModelClasses;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class Recipe implements Serializable {

    /**
     * Starts empty, not null, so getRecipeName returns "" before setRecipeName is called.
     */
    private  String recipe_name = "";
    /**
     * Empty until setImgUrl derives a value; getThumb_url treats empty as "use the full image
     * URL".
     */
    private  String thumb_url = "";
    private  String short_code;
    private  String favcount;
    private  String collectionsList = "";
    /**
     * Defaults to "category" until setType is called.
     */
    private  String type = "category";
    private  String img_url;
    private  String importSource = "";
    private  String deeplink = "";
    private  String duration;
    private  String ingredients;
    private  String directions;
    /**
     * Default rating. setShortCode replaces it with a seeded value, and getRating raises any value
     * at or below 3 back to 4.7.
     */
    private  float rating = 4.7f;
    private  String servings;
    private  String short_code_original;
    /**
     * Last text passed to setCalorieJsonString; calValue, fatValue, carbValue and protValue are
     * extracted from it.
     */
    private  String calorieJsonString;
    private  String cocktailJsonString;
    private  String calorieValue;
    private  String calValue;
    private  String fatValue;
    private  String carbValue;
    private  String protValue;
    /**
     * Raw JSON object text for the info block, parsed again on every getInfoJsonArray call.
     */
    private  String infoJsonArray = null;
    private  String mPopInAdString = null;
    private  String adPackage;
    private  String adImg;
    private  String adText;
    private  String adDeeplink;

    private  String cocktailOrigin;
    private  String cocktailStrength;
    private  String cocktailDescription;
    private  String cocktailEquipment;
    private  String cocktailCooking_difficulty;
    private  String cocktailcooking_temperature;
    private  String cocktaildiet_type;
    private  String cocktailcourses;
    private  String cocktailbaking_methods;
    private  String cocktailpot_size;


    /**
     * Kept as a string, starting at "0".
     */
    private  String added_on_collections = "0";
    /**
     * Matches a literal apostrophe; ingredient lines are stored with every apostrophe removed.
     */
    private static final Pattern QUOTE_PATTERN =
            Pattern.compile("\'", Pattern.LITERAL);

    /**
     * Filled only by setIngredients and null before its first call; setNewIngredientsServing
     * compares its size against the new list.
     */
    ArrayList<String> ingredientsArrayList;
    /**
     * Filled only by setDirectionsString and null before that call.
     */
    private ArrayList<String> DirArrayListnew;

    public Recipe() { }

    static final long serialVersionUID = 727566175075960653L;

    public String getAdDeeplink() {
        return adDeeplink;
    }

    public String getAdImg() {
        return adImg;
    }

    public String getAdPackage() {
        return adPackage;
    }

    public String getAdText() {
        return adText;
    }
    public String getAdded_on_collections() {
        return added_on_collections;
    }
    public String getCalValue() {
        return calValue;
    }

    public String getCalorieJsonString() {
        return calorieJsonString;
    }
    public String getCalorieValue() {
        // Treats null, the text "null" and the "-" placeholder as no value, returning "". The "-"
        // placeholder is what setCalorieValue stores for missing input.
        if (calorieValue == null || calorieValue.equals("null") || calorieValue.equals(null) || calorieValue.equals("-")){
            return "";
        } else {
            return calorieValue;
        }
    }
    public String getCarbValue() {
        return carbValue;
    }
    public String getCocktailCooking_difficulty() {
        return cocktailCooking_difficulty;
    }
    public String getCocktailDescription() {
        return cocktailDescription;
    }
    public String getCocktailEquipment() {
        return cocktailEquipment;
    }
    public String getCocktailOrigin() {
        return cocktailOrigin;
    }
    public String getCocktailStrength() {
        return cocktailStrength;
    }
    public String getCocktailbaking_methods() {
        return cocktailbaking_methods;
    }
    public String getCocktailcooking_temperature() {
        return cocktailcooking_temperature;
    }
    public String getCocktailcourses() {
        return cocktailcourses;
    }
    public String getCocktaildiet_type() {
        return cocktaildiet_type;
    }
    public String getCocktailpot_size() {
        return cocktailpot_size;
    }
    public String getCollectionsList() {
        return collectionsList;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getDirections() {
        return directions;
    }
    /**
     * Returns the list built by the last setDirectionsString call, or null if that method has
     * never run.
     */
    public ArrayList<String> getDirectionsArrayList() {
        try {
            return DirArrayListnew;
        }catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
    public String getDuration() {
        // Same placeholder rule as getCalorieValue: null, "null" or "-" all give "".
        if (duration == null || duration.equals("null") || duration.equals(null) || duration.equals("-")){
            return "";
        } else {
            return duration;
        }
    }
    public String getFatValue() {
        return fatValue;
    }
    public String getFavcount() {
        // The "null" check ignores case here, so "NULL" also gives "".
        if (favcount == null || favcount.toLowerCase().equals("null") || favcount.equals("-")){
            return "";
        }else {
            return favcount;
        }
    }
    public String getImgUrl() {
        return img_url;
    }
    public String getImportSource() {
        return importSource;
    }
    public JSONObject getInfoJsonArray() {
        try{
            // Parses the stored text anew on each call and returns null when parsing fails, so
            // callers must handle a null result.
            return new JSONObject(infoJsonArray);
        } catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    public String getIngredients() {
        return ingredients;
    }
    public ArrayList<String> getIngredientsArrayList() {
        return ingredientsArrayList;
    }
    public String getProtValue() {
        return protValue;
    }

    public float getRating() {

        try{
            // A value at or below 3 is replaced in the field itself, so later reads also return
            // 4.7.
            if(rating <= 3)
                rating = 4.7f;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return rating;
    }
    public String getRecipeName() {
        return recipe_name;
    }
    public String getServings() {
        return servings;
    }
    public String getShortCode() {
        return short_code;
    }

    public String getShort_code_original() {
        return short_code_original;
    }

    public String getThumb_url() {
        // Falls back to the full image URL when setImgUrl found no "-s" or "-l" to derive a
        // thumbnail from.
        if (thumb_url == null || thumb_url.isEmpty()){
            return img_url;
        } else {
            return thumb_url;
        }
    }

    public String getType() {
        return type;
    }
    public String getcocktailJsonString() {
        return cocktailJsonString;
    }
    public String getmPopInAdString() {
        return mPopInAdString;
    }

    public boolean isPopinADCatEnabled() {
        // True only when setmPopInAdString has supplied a non-empty "image" value.
        if (adImg != null && !adImg.equals("")){
            return true;
        } else {
            return false;
        }
    }
    public void setAdded_on_collections(String added_on_collections) {
        this.added_on_collections = added_on_collections;
    }
    public void setCalorieJsonString(String calorieJsonString) {
        // The raw text is stored even when it is not valid JSON. Parsing then stops, and the four
        // nutrient fields keep their earlier values.
        this.calorieJsonString = calorieJsonString;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(calorieJsonString);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // optString gives "" for a missing key, so a missing, empty or "0" value leaves its
            // field unchanged. For example, {"cal":"250","fat":"0"} sets calValue to "250" and
            // leaves fatValue as it was.
            if (jsonObject.optString("cal") != null && !jsonObject.optString("cal").equals("") && !jsonObject.optString("cal").equals("0")){
                calValue = jsonObject.optString("cal");
            }
            if (jsonObject.optString("fat") != null && !jsonObject.optString("fat").equals("") && !jsonObject.optString("fat").equals("0")){
                fatValue = jsonObject.optString("fat");
            }
            if (jsonObject.optString("carb") != null && !jsonObject.optString("carb").equals("") && !jsonObject.optString("carb").equals("0")){
                carbValue = jsonObject.optString("carb");
            }
            if (jsonObject.optString("prot") != null && !jsonObject.optString("prot").equals("") && !jsonObject.optString("prot").equals("0")){
                protValue = jsonObject.optString("prot");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void setCalorieValue(String calValue) {
        // Missing input is stored as the "-" placeholder, which getCalorieValue later reports as
        // "". The "null" check ignores case.
        if (calValue == null || calValue.equals("")|| calValue.toLowerCase().equals("null")){
            this.calorieValue = "-";
        }else {
            this.calorieValue = calValue;
        }
    }
    public void setCocktailJsonString(String cocktailJsonString) {
        try {
            // Closes a value that was cut off: {"strength":"strong becomes {"strength":"strong"}.
            // The only test is whether the text contains "} anywhere in it.
            if (!cocktailJsonString.contains("\"}")){
                cocktailJsonString = cocktailJsonString + "\"}";
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        this.cocktailJsonString = cocktailJsonString;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(cocktailJsonString);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Each key has its own try because getString throws for a missing key; one absent key then
        // skips only its own field. Empty and "0" values also leave the field as it was.
        try {
            if (jsonObject.getString("strength") != null && !jsonObject.getString("strength").equals("") && !jsonObject.getString("strength").equals("0")){
                cocktailStrength = jsonObject.getString("strength");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            if (jsonObject.getString("equipment") != null && !jsonObject.getString("equipment").equals("") && !jsonObject.getString("equipment").equals("0")){
                cocktailEquipment = jsonObject.getString("equipment");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            if (jsonObject.getString("des") != null && !jsonObject.getString("des").equals("") && !jsonObject.getString("des").equals("0")){
                cocktailDescription = jsonObject.getString("des");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            if (jsonObject.getString("origin") != null && !jsonObject.getString("origin").equals("") && !jsonObject.getString("origin").equals("0")){
                cocktailOrigin = jsonObject.getString("origin");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            if (jsonObject.getString("cooking_difficulty") != null && !jsonObject.getString("cooking_difficulty").equals("") && !jsonObject.getString("cooking_difficulty").equals("0")){
                cocktailCooking_difficulty = jsonObject.getString("cooking_difficulty");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            if (jsonObject.getString("cooking_temperature") != null && !jsonObject.getString("cooking_temperature").equals("") && !jsonObject.getString("cooking_temperature").equals("0")){
                cocktailcooking_temperature = jsonObject.getString("cooking_temperature");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            if (jsonObject.getString("diet_type") != null && !jsonObject.getString("diet_type").equals("") && !jsonObject.getString("diet_type").equals("0")){
                cocktaildiet_type = jsonObject.getString("diet_type");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            if (jsonObject.getString("courses") != null && !jsonObject.getString("courses").equals("") && !jsonObject.getString("courses").equals("0")){
                cocktailcourses = jsonObject.getString("courses");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            if (jsonObject.getString("baking_methods") != null && !jsonObject.getString("baking_methods").equals("") && !jsonObject.getString("baking_methods").equals("0")){
                cocktailbaking_methods = jsonObject.getString("baking_methods");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            if (jsonObject.getString("pot_size") != null && !jsonObject.getString("pot_size").equals("") && !jsonObject.getString("pot_size").equals("0")){
                cocktailpot_size = jsonObject.getString("pot_size");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    public void setCollectionsList(String collectionsList) {
        this.collectionsList = collectionsList;
    }
    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }
    public void setDirectionsJobj(String directions) {
        // Each array element is followed by "\r\n\n", so ["Mix","Bake"] becomes
        // "Mix\r\n\nBake\r\n\n". That is the separator setDirectionsString splits on.
        String recDir = "";
        try{
            this.directions = "";
            JSONArray directionsArray = new JSONArray(directions);
            for(int i= 0;i<directionsArray.length();i++)
            {
                try {
                    recDir= recDir + directionsArray.getString(i)+"\r\n\n";
                }catch (Exception e){
                    e.printStackTrace();
                    recDir= recDir + directionsArray.getString(i)+"\r\n\n";
                }
            }
            // Directions are replaced only after the whole array has been joined, so bad JSON
            // leaves them as "". This sets only the text; the list from getDirectionsArrayList
            // comes from setDirectionsString.
            this.directions = recDir;
        }catch (Exception e)
        {
            this.directions = "";
            e.printStackTrace();
        }

    }

    public void setDirectionsString(String directions) {
        this.directions = directions;
        try {
            // String.split drops trailing empty strings, so "Mix\r\n\nBake\r\n\n" yields two
            // steps, not three. If splitting fails, the list keeps its previous value.
            String[] directionsList = directions.split("\r\n\n");
            DirArrayListnew = new ArrayList<>(Arrays.asList(directionsList));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
    public void setFavcount(String favcount) {
        if (favcount == null){
            this.favcount = "";
        }else {
            this.favcount = favcount;
        }
    }

    public void setImgUrl(String img_url) {
        // The full URL is always stored as given. thumb_url changes only when the URL contains
        // "-s" or "-l"; otherwise any earlier thumbnail stays in place.
        this.img_url = img_url;
        try
        {
            if(img_url != null && (img_url.contains("-s") || img_url.contains("-l")))
                this.thumb_url = img_url.replace("-s","-m").replace("-l","-m");
        }catch (Exception e){e.printStackTrace();}

        try{
            String replace2= this.img_url.replace("-s","-l");
            replace2 = replace2.replace("-m","-l");
            this.img_url = img_url;
        } catch(Exception e){
            e.printStackTrace();
        }

    }
    public void setImportSource(String importSource) {
        this.importSource = importSource;
    }
    public void setInfoJsonArray(String infoJsonArray) {
        this.infoJsonArray = infoJsonArray;
    }
    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
        // Reset before parsing, so a parse failure leaves only the lines read before it.
        ingredientsArrayList = new ArrayList<>();
        try
        {
            JSONArray ingredientsArray = new JSONArray(ingredients);
            for(int i= 0;i<ingredientsArray.length();i++)
            {
                // Only the last element can be the calorie object. If its "cal" value is the label
                // "Calories:", it is dropped without being parsed or listed. For example, ["2
                // eggs","{\"cal\":\"250\"}"] gives one ingredient and calValue "250".
                if (i == (ingredientsArray.length() - 1) && ingredientsArray.getString(i).contains("\"cal\":")){
                    if(!ingredientsArray.getString(i).contains("\"cal\":\"Calories:\""))
                        setCalorieJsonString(ingredientsArray.getString(i));
                } else if (ingredientsArray.getString(i).contains("\"strength\":")){
                    setCocktailJsonString(ingredientsArray.getString(i));
                }
                else {
                    // Plain lines are kept with apostrophes removed, so "cook's salt" becomes
                    // "cooks salt".
                    Matcher matcher = QUOTE_PATTERN.matcher(ingredientsArray.getString(i));
                    ingredientsArrayList.add(matcher.replaceAll(""));
                }

            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Accepts replacement ingredients for another serving count only if they contain the same
     * number of plain lines as the current list. In that case it reparses them through
     * setIngredients, stores the servings and returns true. A count mismatch, bad JSON, or a
     * current list that setIngredients never built is logged and returns false without changing
     * any field.
     */
    public boolean setNewIngredientsServing(String newIngredients, int servings) {
        ArrayList<String> ingredientsArrayListNew = new ArrayList<>();
        try
        {
            JSONArray ingredientsArray = new JSONArray(newIngredients);
            for(int i= 0;i<ingredientsArray.length();i++)
            {
                // calorie and cocktail entries are not in the stored list either
                if ((i == (ingredientsArray.length() - 1) && ingredientsArray.getString(i).contains("\"cal\":")) || ingredientsArray.getString(i).contains("\"strength\":")) continue;
                Matcher matcher = QUOTE_PATTERN.matcher(ingredientsArray.getString(i));
                ingredientsArrayListNew.add(matcher.replaceAll(""));
            }

            // Example: a current list of 3 lines and a new array of 3 lines plus a trailing
            // calorie object give 3 = 3, so the update goes ahead.
            if (ingredientsArrayListNew.size() == ingredientsArrayList.size()){
                setIngredients(newIngredients);
                // Servings are stored as text, so 4 becomes "4".
                setServings(servings+"");
                return true;
            }else {
                Log.e("servings","count mismatch");
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            Log.e("servings","error");
        }

        return false;
    }
    public void setRecipeName(String recipeName) {
        this.recipe_name = recipeName;
    }
    public void setServings(String servings) {
        // null, empty or "null" all become the "-" placeholder.
        if (servings == null || servings.isEmpty() || servings.equals("null")){
            this.servings = "-";
        }else {
            this.servings = servings;
        }

    }
    public void setShortCode(String shortCode) {
        this.short_code = shortCode;
        try {
            // Keeps only digits and dots, then drops the dots. For example, "ab12.34x5" becomes
            // "12.345" and then "12345".
            String rec = short_code.replaceAll("[^\\d.]", "").trim();
            try {
                rec = rec.replaceAll("\\.", "").trim();
            }catch (Exception e){e.printStackTrace();}
            int NoDigits = 5;
            try{
                // seed the rating from the first 5 digits so it stays the same for a recipe
                if(NoDigits > rec.length())
                    NoDigits = rec.length();
            }catch (Exception e){e.printStackTrace();}
            // The int 4 is appended as a digit, not added, so "12345" becomes the seed 123454.
            // With no digits in the code the seed is 4, and at most six digits always fit in an
            // int.
            int mSeed = Integer.parseInt(rec.substring(0,NoDigits)+4);
            Random randomNumberGenerator = new Random(mSeed);
            // nextFloat lies in [0, 1), so the rating falls from 3.6 up to just under 4.9, and the
            // same digits always give the same rating. If any step throws, the rating keeps its
            // previous value.
            this.rating = 1.3000002f * randomNumberGenerator.nextFloat() + 3.6f;
        } catch (Exception e){
            Log.e("Shortcode",shortCode);
            e.printStackTrace();

        }
    }

    public void setShort_code_original(String short_code_original) {
        this.short_code_original = short_code_original;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setmPopInAdString(String mPopInAdString) {
        try {
            // The raw string is stored only when it parses as a JSON object. Each ad key is read
            // separately, so a missing "image", "text", "deeplink" or "package" leaves only its
            // own field unchanged.
            JSONObject jsonObject = new JSONObject(mPopInAdString);
            this.mPopInAdString = mPopInAdString;
            try {
                adImg = jsonObject.getString("image");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                adText = jsonObject.getString("text");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                adDeeplink = jsonObject.getString("deeplink");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                adPackage = jsonObject.getString("package");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
