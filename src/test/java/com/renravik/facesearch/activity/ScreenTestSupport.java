/*
 * Finds the ClickableSpan in a TextView whose covered text starts with the given words, clicks it,
 * and drains the main looper so the click's effects are done before the caller asserts.
 */
package com.renravik.facesearch.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

/** Reading what the screens show. */
public final class ScreenTestSupport {
    private ScreenTestSupport() {
    }

    /** Taps the link whose text starts with the given words. */
    public static void clickLink(TextView view, String text) {
        // The view's text must be a Spanned; plain String text throws ClassCastException here.
        Spanned spanned = (Spanned) view.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            // Only the first matching span is clicked.
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().startsWith(text)) {
                span.onClick(view);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No span matched, so the test fails and the message names the link text sought.
        throw new AssertionError("no link " + text);
    }
}
