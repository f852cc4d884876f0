/*
 * Holds one list row's title, a count kept as a String, and an int icon value, each with a getter
 * and a setter.
 */
package com.welvodor.grade11;

public class RowItem2 {
    private String title;
    private int icon;
    private String countValue;

    /**
     * The parameter order is title, countValue, icon; the count is exposed through getCount and
     * setCount.
     */
    public RowItem2(String title,String countValue,int icon) {
        this.title=title;
        this.icon=icon;
        this.countValue=countValue;
    }
    public String getTitle() {
        return title;
    }
    
    public String getCount() {
        return countValue;
    }
  
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setCount(String countValue) {
        this.countValue = countValue;
    }
  
    public int getIcon() {
        return icon;     
    }
        
    public void setIcon(int icon) {
        this.icon=icon;
    }
}
