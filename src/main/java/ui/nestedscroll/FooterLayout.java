package ui.nestedscroll;

import android.annotation.SuppressLint;
import android.view.View;

import ui.api.FooterComponent;
import ui.impl.WrapperLayout;

/**
 * Wraps the given view so it can act as a FooterComponent.
 */
@SuppressLint("ViewConstructor")
public class FooterLayout extends WrapperLayout implements FooterComponent {

    public FooterLayout(View view) {
        super(view);
    }
}
