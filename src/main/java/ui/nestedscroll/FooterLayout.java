package ui.nestedscroll;

import android.annotation.SuppressLint;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Wraps the given view so it can act as a RefreshFooter.
 */
@SuppressLint("ViewConstructor")
public class FooterLayout extends SimpleComponent implements RefreshFooter {

    public FooterLayout(View view) {
        super(view);
    }
}
