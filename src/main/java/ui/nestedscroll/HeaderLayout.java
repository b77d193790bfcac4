package ui.nestedscroll;

import android.annotation.SuppressLint;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Wraps the given view so it can act as a RefreshHeader.
 */
@SuppressLint("ViewConstructor")
public class HeaderLayout extends SimpleComponent implements RefreshHeader {

    public HeaderLayout(View view) {
        super(view);
    }
}
