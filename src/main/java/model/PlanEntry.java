package model;

import java.util.ArrayList;

/** One diet plan: its name, its days and its category. */
public class PlanEntry {
    String name, category;
    ArrayList<String> days;

    public PlanEntry(String name, ArrayList<String> days, String category) {
        this.name = name;
        // The caller's list is stored, not copied, so later changes to it show through.
        this.days = days;
        this.category = category;
    }
}
