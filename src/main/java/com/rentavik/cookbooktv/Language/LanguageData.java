/*
 * Mutable pair of a language's display name and its code. The empty constructor leaves both values
 * null until the setters are called.
 */
package com.rentavik.cookbooktv.Language;

public class LanguageData {
    private String languageName;
    private String languageCode;

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public LanguageData(String languageName, String languageCode) {
        this.languageName = languageName;
        this.languageCode = languageCode;
    }

    public LanguageData() {

    }
}
