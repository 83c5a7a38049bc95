/*
 * Compose screen for a talk entry, capped at 120 bytes in the KSC5601 encoding. A text watcher
 * shows the current byte count and trims text that goes over the cap. The write button hands the
 * text to TalkEventManager, which passes it to the registered talk listener for posting, and then
 * closes the screen. The close button, a tap on the background container and a back press inside
 * the edit field also close the screen, without sending.
 */
package com.zalraren.downloadapp.view.onAir.talk;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.utils.TalkEventManager;
import com.zalraren.downloadapp.utils.dialog.DialogUtil;

import java.io.UnsupportedEncodingException;

public class TalkWriteActivity extends AppCompatActivity {

    CatchBackPressEditText contentsEditText;
    TextView byteInfoView;

    private ConstraintLayout containerLayout;
    private ImageView writeButton;
    private ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_write);

        containerLayout = (ConstraintLayout) findViewById(R.id.container);
        byteInfoView = (TextView) findViewById(R.id.textByteInfo);
        writeButton = (ImageView)findViewById(R.id.iv_write);
        closeButton = (ImageView)findViewById(R.id.iv_close);

        writeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is forwarded as it stands, and the screen then closes.
                TalkEventManager.getInstance().writeTalk(contentsEditText.getText().toString());
                finish();

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The click listeners above read this field only when clicked, which happens after it is
        // assigned here.
        contentsEditText = (CatchBackPressEditText)findViewById(R.id.editTalkContents);
        contentsEditText.addOnBackPressListener(new CatchBackPressEditText.OnBackPressListener() {
            @Override
            public void OnBackPress() {
                finish();
            }
        });

        contentsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter updates only while the field is focusable. For example, 10 two-byte
                // characters show "(20/120 byte)".
                if (contentsEditText.isFocusable()) {
                    try {
                        byte[] bytes = contentsEditText.getText().toString().getBytes("KSC5601");

                        byteInfoView.setText("(" + String.valueOf(bytes.length) + "/120 byte)");

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                String text = editable.toString();

                try {
                    // Over 120 bytes, it deletes in one edit the characters before the last one
                    // until the text fits, keeping the last character, and shows one alert. That
                    // delete fires afterTextChanged again, which then finds the text fits.
                    if(text.getBytes("KSC5601").length > 120){

                        // Example: 61 two-byte characters make 122 bytes. The last character costs
                        // 2, so limit is 118, and the loop keeps 59 characters (118 bytes),
                        // leaving end at 59. delete(59, 60) then removes one character, leaving 60
                        // characters, which is 120 bytes.
                        int limit = 120 - text.substring(text.length()-1).getBytes("KSC5601").length;
                        int end = 0;
                        // Stops at the first character that no longer fits, and never counts the
                        // last character, which is always kept.
                        while (end < text.length()-1) {
                            int size = text.substring(end, end+1).getBytes("KSC5601").length;
                            if (limit < size) break;
                            limit -= size;
                            end++;
                        }
                        editable.delete(end, editable.length()-1);
                        DialogUtil.showAlertDialog(TalkWriteActivity.this, "120byte 이상 등록하실 수 없습니다.");
                    }


                } catch (UnsupportedEncodingException e) {
                    // An unsupported encoding only prints the stack trace and leaves the text
                    // unchanged.
                    e.printStackTrace();
                }

            }
        });
    }
}
