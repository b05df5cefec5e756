// Stand-in for the app's servers (see StubServer): the small data set it holds (recipes, categories, languages,
// users, favourites, follows, referrals, uploads, imported recipes) and the answer of each endpoint, computed from the request and that data.
package stubserver;

import static stubserver.Json.obj;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class StubData {
    private StubData() { }

    static final String IMG = "https://cookbookapp.in/RIA/img/";

    /** code, English name, Spanish name, colour. */
    static final String[][] CATEGORIES = {
        {"chicken", "Chicken", "Pollo", "#c0392b"},
        {"soups", "Soups", "Sopas", "#d35400"},
        {"desserts", "Desserts", "Postres", "#8e44ad"},
        {"vegetarian", "Vegetarian", "Vegetariano", "#27ae60"},
    };

    static final class Recipe {
        final String code, lang, cat, name, duration, serves, calorie;
        final boolean premium, veg;
        final List<String> ingredients, directions;
        Recipe(String code, String lang, String cat, String name, String duration, String serves, String calorie,
               boolean premium, boolean veg, String ingredients, String directions) {
            this.code = code; this.lang = lang; this.cat = cat; this.name = name; this.duration = duration;
            this.serves = serves; this.calorie = calorie; this.premium = premium; this.veg = veg;
            this.ingredients = ingredients.isEmpty() ? new ArrayList<>() : Arrays.asList(ingredients.split("\\|"));
            this.directions = Arrays.asList(directions.split("\\|"));
        }
        String img() { return IMG + code + "-s.png"; }
    }

    static final List<Recipe> RECIPES = Arrays.asList(
        new Recipe("r101", "en", "chicken", "Crockpot Chicken Curry", "6 hrs", "4", "420", false, false,
            "1 kg chicken thighs|1 onion, chopped|2 tbsp curry powder|400 ml coconut milk",
            "Put everything in the slow cooker.|Cook on low for 6 hours.|Serve with rice."),
        new Recipe("r102", "en", "chicken", "Honey Garlic Chicken", "5 hrs", "4", "380", true, false,
            "8 chicken drumsticks|4 tbsp honey|4 cloves garlic, minced|3 tbsp soy sauce",
            "Whisk honey, garlic and soy sauce.|Pour over the chicken in the cooker.|Cook on low for 5 hours."),
        new Recipe("r103", "en", "chicken", "Chicken Tortilla Soup", "6 hrs", "6", "310", false, false,
            "2 chicken breasts|1 can black beans|1 can tomatoes|1 l chicken stock|tortilla chips",
            "Add all but the chips to the cooker.|Cook on low for 6 hours, shred the chicken.|Top with tortilla chips."),
        new Recipe("r104", "en", "soups", "Beef and Barley Soup", "8 hrs", "6", "350", true, false,
            "500 g stewing beef|100 g pearl barley|2 carrots, diced|1.5 l beef stock",
            "Brown the beef.|Add everything to the cooker.|Cook on low for 8 hours."),
        new Recipe("r105", "en", "soups", "Creamy Tomato Soup", "4 hrs", "4", "220", false, true,
            "1 kg tomatoes|1 onion|2 cloves garlic|100 ml cream",
            "Cook tomatoes, onion and garlic on low for 4 hours.|Blend with the cream."),
        new Recipe("r106", "en", "desserts", "Slow Cooker Apple Crisp", "3 hrs", "8", "290", false, true,
            "6 apples, sliced|100 g oats|80 g brown sugar|60 g butter",
            "Layer the apples in the cooker.|Rub oats, sugar and butter together and sprinkle on top.|Cook on high for 3 hours."),
        new Recipe("r107", "en", "desserts", "Chocolate Lava Cake", "2 hrs", "8", "450", true, true,
            "200 g flour|50 g cocoa|200 g sugar|250 ml milk|100 g chocolate chips",
            "Mix the batter and spread it in the cooker.|Scatter the chocolate chips.|Cook on high for 2 hours."),
        new Recipe("r108", "en", "vegetarian", "Vegetable Lentil Stew", "7 hrs", "6", "260", false, true,
            "300 g red lentils|2 carrots|2 potatoes|1 l vegetable stock",
            "Put everything in the cooker.|Cook on low for 7 hours."),
        new Recipe("r109", "en", "vegetarian", "Stuffed Bell Peppers", "5 hrs", "4", "330", true, true,
            "4 bell peppers||200 g rice|1 can tomatoes|100 g cheese",
            "Fill the peppers with rice and tomatoes.|Stand them in the cooker, top with cheese.|Cook on low for 5 hours."),
        new Recipe("r201", "es", "chicken", "Pollo al Ajillo", "5 hrs", "4", "400", false, false,
            "1 pollo troceado|1 cabeza de ajos|100 ml vino blanco|aceite de oliva",
            "Dorar el pollo con los ajos.|Cocinar a fuego lento 5 horas con el vino."),
        new Recipe("r202", "es", "soups", "Sopa de Lentejas", "6 hrs", "6", "280", false, true,
            "300 g lentejas|1 zanahoria|1 cebolla|1 l caldo de verduras",
            "Poner todo en la olla.|Cocinar a fuego lento 6 horas."),
        new Recipe("r203", "es", "desserts", "Arroz con Leche", "3 hrs", "6", "310", true, true,
            "150 g arroz|1 l leche|150 g azucar|1 rama de canela",
            "Poner todo en la olla.|Cocinar a fuego alto 3 horas, removiendo a veces."),
        new Recipe("r204", "es", "vegetarian", "Pisto Manchego", "4 hrs", "4", "210", false, true,
            "2 calabacines|2 pimientos|1 cebolla|400 g tomate triturado",
            "Picar las verduras.|Cocinar a fuego lento 4 horas con el tomate."));

    static final String[][] LANGUAGES = {{"en", "English"}, {"es", "Espa\u00f1ol"}};

    /** Words shown in answers, per language: en, es. */
    private static final Map<String, String[]> WORDS = new HashMap<>();
    static {
        WORDS.put("free", new String[]{"Free recipes", "Recetas gratis"});
        WORDS.put("oneliner", new String[]{"Unlock all %d recipes and cook without ads", "Desbloquea las %d recetas sin anuncios"});
        WORDS.put("recipes", new String[]{"%d %s recipes", "%d recetas de %s"});
        WORDS.put("welcome", new String[]{"Welcome! Start with %s", "\u00a1Bienvenido! Empieza con %s"});
        WORDS.put("pick", new String[]{"Today's pick: %s", "Receta del d\u00eda: %s"});
        WORDS.put("button", new String[]{"Cook it", "Cocinar"});
        WORDS.put("howto", new String[]{"How to cook %s", "C\u00f3mo cocinar %s"});
        WORDS.put("plan", new String[]{"%s keto plan", "Plan keto de %s"});
    }

    // ---- mutable state, back to the seed on reset() ----
    private static final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    private static final Map<String, Set<String>> favourites = new HashMap<>();
    private static final Map<String, Set<String>> follows = new HashMap<>();
    private static final Map<String, String> refKeys = new HashMap<>();
    private static final Map<String, Set<String>> installs = new HashMap<>();
    static final List<Map<String, Object>> uploads = new ArrayList<>();
    private static final List<Recipe> imports = new ArrayList<>();
    private static int nextId;

    static { reset(); }

    static synchronized void reset() {
        users.clear(); favourites.clear(); follows.clear(); refKeys.clear(); installs.clear(); uploads.clear(); imports.clear();
        nextId = 1001;
        Map<String, String> demo = new LinkedHashMap<>();
        demo.put("username", "Demo Cook"); demo.put("email", "demo@mail.example"); demo.put("devid", "demo-device"); demo.put("lang", "en");
        users.put("u1000", demo);
        favourites.put("u1000", new LinkedHashSet<>(Arrays.asList("r101", "r105")));
    }

    // ---- helpers ----
    static String lang(Map<String, String> q) {
        String l = q.getOrDefault("lang", "en");
        for (String[] x : LANGUAGES) if (x[0].equalsIgnoreCase(l)) return x[0];
        return "en";
    }

    private static String word(String key, String lang, Object... args) {
        return String.format(WORDS.get(key)["es".equals(lang) ? 1 : 0], args);
    }

    static String catName(String code, String lang) {
        for (String[] c : CATEGORIES) if (c[0].equals(code)) return "es".equals(lang) ? c[2] : c[1];
        return code;
    }

    private static String[] category(String codeOrName) {
        for (String[] c : CATEGORIES)
            for (int i = 0; i < 3; i++) if (c[i].equalsIgnoreCase(codeOrName.trim())) return c;
        return null;
    }

    static synchronized Recipe recipe(String code) {
        for (Recipe r : RECIPES) if (r.code.equalsIgnoreCase(code.trim())) return r;
        for (Recipe r : imports) if (r.code.equalsIgnoreCase(code.trim())) return r;
        return null;
    }

    /** web.php's import: a recipe of the app's read from a shared page's link (named from its last path segment), kept
     *  under a new code; null when the text is no http(s) link. */
    static synchronized Recipe importRecipe(String link) {
        URI uri;
        try {
            uri = new URI(link.trim());
        } catch (URISyntaxException e) {
            return null;
        }
        if (uri.getHost() == null || !String.valueOf(uri.getScheme()).matches("https?")) return null;
        String[] segments = String.valueOf(uri.getPath()).split("/");
        String slug = segments.length > 0 ? segments[segments.length - 1].replaceAll("\\.[a-z]+$", "") : "";
        StringBuilder name = new StringBuilder();
        for (String w : (slug.isEmpty() ? uri.getHost() : slug).split("[-_.+ ]+"))
            if (!w.isEmpty()) name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        Recipe r = new Recipe("f" + nextId++, "en", "", name.toString(), "", "", "", false, false, "", "Imported from " + link.trim());
        imports.add(r);
        return r;
    }

    private static List<Recipe> inLang(String lang) {
        List<Recipe> out = new ArrayList<>();
        for (Recipe r : RECIPES) if (r.lang.equals(lang)) out.add(r);
        return out;
    }

    private static List<String> codes(List<Recipe> rs) {
        List<String> out = new ArrayList<>();
        for (Recipe r : rs) out.add(r.code);
        return out;
    }

    /** The user a request speaks for: its last real _id, else devid, else email, else "guest". */
    static String userKey(Map<String, String> q) {
        for (String k : new String[]{"_id", "devid", "email"}) {
            String v = q.get(k);
            if (v != null && !v.isEmpty() && !v.startsWith("YOUR_") && !v.equals("default") && !v.equals("null")) return v;
        }
        return "guest";
    }

    private static String norm(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /** A list row: the phone's id, the TV's code, the home's recipeCode/recipeName/recipeImg. */
    static Map<String, Object> summary(Recipe r) {
        return obj("id", r.code, "code", r.code, "recipeCode", r.code, "name", r.name, "recipeName", r.name,
            "img", r.img(), "recipeImg", r.img(), "duration", r.duration, "serves", r.serves, "calorie", r.calorie,
            "category", r.cat, "lang", r.lang, "premium", r.premium ? "1" : "0");
    }

    static Map<String, Object> full(Recipe r) {
        Map<String, Object> m = summary(r);
        m.put("ingredients", r.ingredients);
        m.put("directions", r.directions);
        return m;
    }

    private static List<Object> summaries(List<Recipe> rs) {
        List<Object> out = new ArrayList<>();
        for (Recipe r : rs) out.add(summary(r));
        return out;
    }

    private static List<Object> chips(Iterable<String> cats, String lang) {
        List<Object> out = new ArrayList<>();
        for (String c : cats) out.add(obj("name", catName(c, lang), "code", c));
        return out;
    }

    /** Categories that have recipes in this language, in data order, with their recipes. */
    private static Map<String, List<Recipe>> byCategory(List<Recipe> rs) {
        Map<String, List<Recipe>> m = new LinkedHashMap<>();
        for (String[] c : CATEGORIES)
            for (Recipe r : rs) if (r.cat.equals(c[0])) m.computeIfAbsent(c[0], k -> new ArrayList<>()).add(r);
        return m;
    }

    private static Map<String, Object> foodC(Recipe r, String lang) {
        return obj("id", Integer.parseInt(r.code.substring(1)), "category", r.cat, "categoryName", catName(r.cat, lang), "displayflag", "1", "images", r.img(),
            "name", r.name, "premiumflag", r.premium ? "premium" : "nonpremium", "recipeCount", "1", "type", "search");
    }

    // ---- grid.php ----
    static synchronized Object home(Map<String, String> q) {
        String lang = lang(q);
        List<Recipe> rs = inLang(lang);
        Map<String, List<Recipe>> cats = byCategory(rs);
        List<Object> categoryList = new ArrayList<>(), banners = new ArrayList<>(), sheroes = new ArrayList<>(),
            category = new ArrayList<>(), free = new ArrayList<>();
        int i = 0;
        for (Map.Entry<String, List<Recipe>> e : cats.entrySet()) {
            String name = catName(e.getKey(), lang);
            List<Object> children = new ArrayList<>();
            boolean premium = false;
            for (Recipe r : e.getValue()) { children.add(foodC(r, lang)); premium |= r.premium; }
            String img = e.getValue().get(0).img(), flag = premium ? "premium" : "nonpremium";
            categoryList.add(obj("name", name, "children", children));
            banners.add(obj("id", ++i, "category", e.getKey(), "displayflag", "1", "images", img, "img", img, "name", name,
                "premiumflag", flag, "recipeCount", String.valueOf(e.getValue().size()), "type", "category"));
            sheroes.add(obj("category", e.getKey(), "img", img, "name", name, "premiumflag", flag));
            category.add(obj("category", e.getKey(), "name", name, "recipes", summaries(e.getValue())));
        }
        for (Recipe r : rs) if (!r.premium && !"1".equals(q.get("data"))) free.add(foodC(r, lang)); // a premium home (data=1) locks nothing: no free list
        Map<String, Object> home = obj("categoryList", categoryList,
            "bannerList", free.isEmpty() ? free : Arrays.asList(obj("name", word("free", lang), "children", free)),
            "banners", banners, "sheroes", sheroes);
        String version = "h" + Integer.toHexString(Json.write(Arrays.asList(home, category)).hashCode());
        return obj("version", version, "home", home, "category", category, "recipelist", codes(rs));
    }

    static synchronized Object category(Map<String, String> q) {
        String lang = lang(q);
        String[] c = category(q.getOrDefault("page", ""));
        List<Recipe> rs = new ArrayList<>();
        if (c != null) {
            for (Recipe r : RECIPES) if (r.cat.equals(c[0]) && r.lang.equals(lang)) rs.add(r);
            if (rs.isEmpty()) for (Recipe r : RECIPES) if (r.cat.equals(c[0])) rs.add(r);
        }
        Set<String> others = new LinkedHashSet<>(byCategory(inLang(lang)).keySet());
        if (c != null) others.remove(c[0]);
        return obj("recipes", summaries(rs), "recipeCodes", codes(rs), "topChips", chips(others, lang));
    }

    /** Recipes whose name holds every word of the query (case and accents ignored); the request's language first. */
    static synchronized Object search(Map<String, String> q) {
        String lang = lang(q);
        String[] words = norm(q.getOrDefault("page", "")).trim().split("\\s+");
        List<Recipe> hits = new ArrayList<>();
        if (!words[0].isEmpty()) {
            for (int pass = 0; pass < 2; pass++)
                for (Recipe r : RECIPES) {
                    if (r.lang.equals(lang) != (pass == 0)) continue;
                    boolean all = true;
                    for (String w : words) all &= norm(r.name).contains(w);
                    if (all) hits.add(r);
                }
        }
        Set<String> cats = new LinkedHashSet<>();
        for (Recipe r : hits) cats.add(r.cat);
        return obj("recipes", summaries(hits), "recipeCodes", codes(hits), "topChips", chips(cats, lang));
    }

    static synchronized Object recipes(Map<String, String> q) {
        List<Object> out = new ArrayList<>();
        for (String code : q.getOrDefault("page", "").split(",")) {
            Recipe r = recipe(code);
            if (r != null) out.add(full(r));
        }
        return obj("recipes", out);
    }

    static synchronized Object setFavourite(Map<String, String> q) {
        Set<String> favs = favourites.computeIfAbsent(userKey(q), k -> new LinkedHashSet<>());
        boolean on = "1".equals(q.get("favstatus"));
        List<String> ignored = new ArrayList<>();
        for (String code : q.getOrDefault("page", "").split(",")) {
            Recipe r = recipe(code);
            if (r == null) { if (!code.trim().isEmpty()) ignored.add(code.trim()); continue; }
            if (on) favs.add(r.code); else favs.remove(r.code);
        }
        Map<String, Object> m = obj("status", "ok", "favstatus", on ? 1 : 0, "recipeCodes", new ArrayList<>(favs));
        if (!ignored.isEmpty()) m.put("unknown", ignored);
        return m;
    }

    static synchronized Object getFavourite(Map<String, String> q) {
        return obj("recipeCodes", new ArrayList<>(favourites.getOrDefault(userKey(q), new LinkedHashSet<>())));
    }

    static Object languages(Map<String, String> q) {
        List<Object> ls = new ArrayList<>();
        for (String[] l : LANGUAGES) ls.add(obj("name", l[1], "code", l[0]));
        return obj("languages", ls, "premiumIds", obj("monthly", "cookbook_premium_monthly",
            "sixMonth", "cookbook_premium_6month", "lifetime", "cookbook_premium_lifetime"));
    }

    // ---- user.php ----
    static synchronized Object user(Map<String, String> q) {
        String type = q.get("type");
        if (type == null || type.isEmpty()) throw new IllegalArgumentException("type missing");
        Map<String, String> fields = new LinkedHashMap<>(q);
        fields.remove("type");
        fields.remove("_id");
        if (type.equals("newApp")) {
            String id = "u" + nextId++;
            users.put(id, fields);
            return obj("_id", id);
        }
        String id = userKey(q);
        Map<String, String> u = users.computeIfAbsent(id, k -> new LinkedHashMap<>());
        u.putAll(fields);
        u.put("last", type);
        return obj("status", "ok", "_id", id, "type", type, "name", u.getOrDefault("username", u.getOrDefault("name", "")));
    }

    /** Users, favourites, follows, referrals and uploads, for the debug endpoint /__stub/state. */
    static synchronized String state() {
        return Json.write(obj("users", users, "favourites", favourites, "follows", follows, "refKeys", refKeys,
            "installs", installs, "uploads", uploads));
    }

    // ---- other endpoints ----
    static Object features(Map<String, String> q) {
        if (!"features".equals(q.get("type"))) throw new IllegalArgumentException("unknown type");
        String lang = lang(q);
        List<Recipe> rs = inLang(lang);
        List<Object> features = new ArrayList<>();
        for (Map.Entry<String, List<Recipe>> e : byCategory(rs).entrySet()) {
            List<Recipe> list = e.getValue();
            features.add(obj("img", list.get(0).img(), "text", word("recipes", lang, list.size(), catName(e.getKey(), lang)),
                "sub", list.get(0).name));
        }
        return obj("oneliner", word("oneliner", lang, rs.size()), "features", features,
            "ids", obj("month", "cookbook_premium_monthly", "year", "cookbook_premium_annual"));
    }

    static Object predictions(Map<String, String> q) {
        String lang = lang(q);
        List<String> keys = new ArrayList<>();
        for (Recipe r : inLang(lang)) keys.add(r.name);
        for (String c : byCategory(inLang(lang)).keySet()) keys.add(catName(c, lang));
        return obj("hversion", Math.abs(keys.hashCode() % 100000) + 1, "keys", keys);
    }

    static synchronized Object follow(Map<String, String> q) {
        String cat = q.getOrDefault("category", "").trim();
        boolean on = "true".equals(q.get("follow")) || "true".equals(q.get("followCat"));
        Set<String> set = follows.computeIfAbsent(userKey(q), k -> new LinkedHashSet<>());
        if (cat.isEmpty()) return obj("success", false, "following", new ArrayList<>(set));
        if (on) set.add(cat); else set.remove(cat);
        return obj("success", true, "category", cat, "follow", on, "following", new ArrayList<>(set));
    }

    static synchronized Object referral(Map<String, String> q) {
        String devid = q.getOrDefault("devid", "");
        if (q.containsKey("generate")) {
            if (devid.isEmpty()) throw new IllegalArgumentException("devid missing");
            return obj("refKey", refKeys.computeIfAbsent(devid, k -> "ref" + (refKeys.size() + 1001)));
        }
        if (q.containsKey("check")) {
            String key = q.get("check");
            return obj("refKey", key, "installs", String.valueOf(installs.getOrDefault(key, new LinkedHashSet<>()).size()),
                "installMax", 5);
        }
        if (q.containsKey("src")) {
            Set<String> s = installs.computeIfAbsent(q.get("src"), k -> new LinkedHashSet<>());
            s.add(devid);
            return obj("status", "ok", "installs", s.size());
        }
        throw new IllegalArgumentException("generate, check or src expected");
    }

    /** The splash offers the request language's most favourited recipe (first in data order on a tie). */
    static synchronized Object splash(Map<String, String> q) {
        String lang = lang(q);
        Recipe best = null;
        int bestCount = -1;
        for (Recipe r : inLang(lang)) {
            int n = 0;
            for (Set<String> f : favourites.values()) if (f.contains(r.code)) n++;
            if (n > bestCount) { best = r; bestCount = n; }
        }
        String msg = word("1".equals(q.get("pass")) ? "welcome" : "pick", lang, best.name);
        return obj("splash", obj("message", msg, "image", best.img(), "button", word("button", lang), "type", "inapp",
            "fragment", "cookbook://app/recipe/" + best.code, "track", "splash-" + best.code, "unlimited", "false", "dismiss", "true"));
    }

    /** Keto plans: g=f caps a meal at 400 kcal, else 500; f=veg keeps vegetarian recipes; one plan a category, 7 days of recipe codes. */
    static Object keto(Map<String, String> q) {
        String lang = lang(q);
        int cap = "f".equals(q.get("g")) ? 400 : 500;
        boolean veg = "veg".equals(q.get("f"));
        List<Recipe> ok = new ArrayList<>();
        for (Recipe r : inLang(lang)) if (Integer.parseInt(r.calorie) <= cap && (!veg || r.veg)) ok.add(r);
        List<Object> all = new ArrayList<>();
        for (Map.Entry<String, List<Recipe>> e : byCategory(ok).entrySet()) {
            List<String> days = new ArrayList<>();
            for (int d = 0; d < 7; d++) days.add(e.getValue().get(d % e.getValue().size()).code);
            all.add(obj("name", word("plan", lang, catName(e.getKey(), lang)), "days", days, "cat", e.getKey()));
        }
        return obj("plans", obj("all", all));
    }

    /** The article widget: page n shows the n-th recipe of the request's language as an article. */
    static Object article(Map<String, String> q) {
        String lang = lang(q);
        List<Recipe> rs = inLang(lang);
        int page = 1;
        try { page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1"))); } catch (NumberFormatException ignored) { }
        Recipe r = rs.get((page - 1) % rs.size());
        String colour = "#888888";
        for (String[] c : CATEGORIES) if (c[0].equals(r.cat)) colour = c[3];
        return obj("url", r.code, "heading", word("howto", lang, r.name), "img", r.img(), "icon", IMG + "book.png",
            "startGrad", colour, "endGrad", "#ffffff");
    }

    static synchronized Object upload(String path, Map<String, String> fields, String field, String fileName, byte[] file) {
        if (file == null) throw new IllegalArgumentException("no file (uploaded_file or fileToUpload) in the request");
        Map<String, Object> u = obj("id", uploads.size() + 1, "path", path, "userid", fields.getOrDefault("userid", ""),
            "recipeid", fields.getOrDefault("recipeid", ""), "type", fields.getOrDefault("type", ""),
            "flag", fields.getOrDefault("flag", ""), "field", field, "filename", fileName, "size", file.length);
        uploads.add(u);
        Map<String, Object> m = obj("status", "success");
        m.putAll(u);
        return m;
    }
}
