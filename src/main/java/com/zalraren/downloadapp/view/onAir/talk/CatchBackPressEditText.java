/*
 * An AppCompatEditText that catches the back key before the input method sees it and reports it to
 * one registered OnBackPressListener while an input method is active.
 */
package com.zalraren.downloadapp.view.onAir.talk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 백 버튼 클릭 이벤트 에디트 텍스트
 */
public class CatchBackPressEditText extends AppCompatEditText {
    Context context;
    /**
     * Only one listener is held, and addOnBackPressListener replaces any earlier one.
     */
    OnBackPressListener listener;

    public CatchBackPressEditText(Context context) {
        // Delegates to the two-argument constructor, so context is stored; without a stored
        // context, dispatchKeyEventPreIme skips interception.
        this(context,null);
    }

    public void addOnBackPressListener(OnBackPressListener listener) {
        this.listener = listener;
    }

    public interface OnBackPressListener {
        void OnBackPress();
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {

        if(context!=null){
            InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager.isActive()) {
                // 키보드가 활성화된 상태에서 백 키가 눌리면 리스너로 넘기고 이벤트를 소비한다.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) listener.OnBackPress(); // AdapterListener 와 같이 Listener를 생성하여 Event를 넘김
                    return true;
                }
            }
        }
        // Other keys, and back while no input method is active, take the normal path.
        return super.dispatchKeyEventPreIme(event);
    }

    public CatchBackPressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
}
