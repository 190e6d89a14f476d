package com.example.achc.achcywapptest.Activity;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTestBase {

    @Test
    public void launcherStarts() {
        loginPageActivity activity = Robolectric.buildActivity(loginPageActivity.class).setup().get();
        assertEquals("", activity.etName.getText().toString());
    }
}
