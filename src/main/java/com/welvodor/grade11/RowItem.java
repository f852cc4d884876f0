/*
 * Holds one list row's title, unit title and int icon value, each with a getter and a setter.
 */
package com.welvodor.grade11;

public class RowItem {
    private String title;
    private String unit_title;
    private int icon;

    /**
     * The parameter order is title, unit_title, icon, and each argument is stored as given.
     */
    public RowItem(String title,String unit_title,int icon) {
        this.unit_title=unit_title;
        this.title=title;
        this.icon=icon;
    }
    public String getTitle() {
        return title;
    }
    
    public String getUnitTitle() {
        return unit_title;
    }
    
  
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setUnitTitle(String unit_title) {
        this.unit_title = unit_title;
    }
  
    public int getIcon() {
        return icon;     
    }
        
    public void setIcon(int icon) {
        this.icon=icon;
    }
}
