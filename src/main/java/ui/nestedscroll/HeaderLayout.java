package ui.nestedscroll;

import android.annotation.SuppressLint;
import android.view.View;

import ui.api.HeaderComponent;
import ui.impl.WrapperLayout;

/**
 * Wraps the given view so it can act as a HeaderComponent.
 */
@SuppressLint("ViewConstructor")
public class HeaderLayout extends WrapperLayout implements HeaderComponent {

    public HeaderLayout(View view) {
        super(view);
    }
}
