package com.ww.velbevex;

import com.ww.velbevex.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Set-up shared by the tests: a fresh phone, logged out, for each test, closed afterwards. A subclass's
 * own @Before runs after this one's, its @After before this one's.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTest {

    protected Phone phone;

    @Before
    public void setUpPhone() {
        phone = new Phone();
        BaseApplication.getInstance().setUserBean(null);
    }

    @After
    public void closePhone() {
        phone.close();
    }
}
