package com.welvodor.grade11;

/**
 * The main menu the full version opens: the main screen under another name.
 */
public class MenuMainActivity extends G_Main_Content_Activity {
}
