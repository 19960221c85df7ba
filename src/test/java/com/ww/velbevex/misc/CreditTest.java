/*
 * Opens the credit screen from the "我的" tab and checks the starting score of 100 and the empty
 * record. It then calls the daily attendance model twice with a subscriber that puts either the
 * returned score or the failure code into one list. The first call must give 1 and the second
 * "had_attendance". The reopened screen must then show 101, a new record line worth one point, and
 * a rules link that opens the web container.
 */
package com.ww.velbevex.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.activities.user.MyCreditActivity;
import com.ww.velbevex.activities.user.PersonCenterModel;
import com.ww.velbevex.activities.user.WebFragmentContainerActivity;
import com.ww.velbevex.bean.api.ResponseBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** My credit, reached from the "我的" tab's credit score: the record, daily attendance and the rules page. */
public class CreditTest extends MiscTestBase {

    @Test
    public void attendanceAddsToTheScoreOnceADay() {
        openFromMe("tv_credit_point");
        // The cast holds because openFromMe leaves the credit screen on top. Its lifecycle binding
        // ties both requests to this activity.
        MyCreditActivity credit = (MyCreditActivity) phone.top();
        assertNotNull(phone.find("100"));
        assertNotNull(phone.find("暂无数据"));

        // Both outcomes go into one list, so index 0 holds the first call's answer and index 1 the
        // second's.
        List<Object> answers = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            new PersonCenterModel().dailyAttendance(credit.bindUntilEvent(ActivityEvent.DESTROY),
                    new ProgressSubscriber<Integer>(credit, false) {
                        @Override
                        public void onNext(Integer score) {
                            answers.add(score);
                        }

                        @Override
                        public void onFail(ResponseBean bean) {
                            answers.add(bean.getCode());
                        }
                    });
            // Settling between the calls lets the first answer arrive before the second request is
            // sent, which the index checks rely on.
            phone.settle();
        }
        assertEquals(1, answers.get(0));
        assertEquals("had_attendance", answers.get(1));

        // Leaving and tapping the score again makes the screen load anew, so it shows the raised
        // score and the new record rather than what it fetched first.
        phone.back();
        phone.tap("tv_credit_point");
        assertNotNull(phone.find("101"));
        assertNotNull(phone.find("每日签到"));
        assertNotNull(phone.find("+1分"));

        phone.tap("tv_credit_rules");
        assertEquals(WebFragmentContainerActivity.class, phone.top().getClass());
        assertTrue(phone.top().getIntent().getStringExtra("url").endsWith("/h5/credit_rules"));
    }
}
