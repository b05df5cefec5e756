/*
 * Holds one meal-plan row: planner title, recipe name, recipe links and a plan date, which is kept
 * both as the raw dd/MM/yy text and as a parsed Date at 23:59 of that day, with a long-form
 * display string. setDate must run before getActualDate or getDate_display return anything. The
 * other setters only store values.
 */
package com.garrivia.chickenfree.Data;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class mealplanner_Comment {
	private String recipe_name;
	private String planner_title;

	private String url;
	private String imgurl;
	private String date;

	private String date_display;

	/**
	 * Filled only by setDate, as the parsed plan date moved to 23:59 of its day.
	 */
	private Date newDate;

	private String time;
	private long id;

	public Date getActualDate() {
		return newDate;
	}

	public String getDate() {
		return date;
	}

	public String getDate_display() {
		return date_display;
	}

	public long getId() {
		return id;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getPlanner_title() {
		return planner_title;
	}

	public String getRecipe_name() {
		return recipe_name;
	}

	public String getTime() {
		return time;
	}

	public String geturl() {
		return url;
	}
	/**
	 * When parsing fails, the trace is printed and the calendar keeps the current time, so newDate
	 * becomes today at 23:59 while date still holds the unparsed text. For example, "05/03/24"
	 * gives 5 March 2024 23:59 and, in an English locale, date_display "05 March 2024".
	 */
	public void setDate(String date1) {
		date = date1;
		try {
			DateFormat sdf = new SimpleDateFormat("dd/MM/yy");
	
			Calendar cal = Calendar.getInstance();
			try {
				cal.setTime(sdf.parse(date1));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// the plan counts until the end of its day
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
	
			newDate = cal.getTime();
			date_display = new SimpleDateFormat("dd MMMM yyyy").format(newDate);
	
			System.out.println(date1);
			System.out.println(date_display);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void setDate_display(String date_display1) {
		date_display = date_display1;
	}

	public void setId(long id1) {
		id = id1;
	}

	public void setImgurl(String imgurl1) {
		imgurl = imgurl1;
	}

	public void setPlanner_title(String plan_title) {
		planner_title = plan_title;
	}

	public void setRecipe_name(String recipe_name1) {
		recipe_name = recipe_name1;
	}

	public void setTime(String time1) {
	}

	public void seturl(String url1) {
		url = url1;
	}

	/**
	 * Returns only the planner title, so any widget that renders these objects through toString
	 * shows the title.
	 */
	@Override
	public String toString() {
		return planner_title;
	}
}
