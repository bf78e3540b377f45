/*
 * Inserts a hyphen after the area code of a landline number as it is typed into the phone field.
 * beforeTextChanged records the prior length and cursor. afterTextChanged acts only when the text
 * grew. Prefixes 01, 02, 85, 86 and 88 take a three-character area code; other numbers starting
 * with 0 take four. Numbers starting with any other digit, such as 138, are left unformatted.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.quabelor.quxiu.activity.ModifyAddressActivity;

public final class PhoneNumberFormatWatcher implements TextWatcher {
    final ModifyAddressActivity activity;

    /**
     * 输入内容的先前长度
     */
    int previousLength;
    /**
     * 选择的首位置
     */
    int i;

    public PhoneNumberFormatWatcher(ModifyAddressActivity activity) {
        super();

        this.activity = activity;

        this.previousLength = 0;// 初始为零
        this.i = 0;// 首位置初始为0
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Captured before every edit, so the after-change step can tell growth from deletion and
        // put the cursor back.
        previousLength = s.length();
        i = activity.phoneEdit.getSelectionStart();
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // 添加“-”
        if (previousLength < s.toString().length()) {

            // Deletions never reformat, so the user can erase the hyphen freely.
            String tempStr = s.toString();

            // 若刚输入完备区号，自动输入"-"
            if (tempStr.length() == 3
                    && (tempStr.substring(0, 2).equals("02")
                    || tempStr.substring(0, 2).equals("01")
                    || tempStr.substring(0, 2).equals("85")
                    || tempStr.substring(0, 2).equals("86") || tempStr.substring(
                    0, 2).equals("88"))) {
                // A three-character area code has just been completed: "021" becomes "021-".
                activity.phoneEdit.append("-");
            } else if (tempStr.length() == 4
                    && (tempStr.substring(0, 1).equals("0") && !(tempStr
                    .substring(0, 2).equals("02")
                    || tempStr.substring(0, 2).equals("01")
                    || tempStr.substring(0, 2).equals("85")
                    || tempStr.substring(0, 2).equals("86") || tempStr
                    .substring(0, 2).equals("88")))) {
                // A four-character area code starting with 0 has just been completed: "0571"
                // becomes "0571-".
                activity.phoneEdit.append("-");
            }
            // 若正在输入的是二或三位区号,自动把光标移至正确位置
            else if (tempStr.length() > 3
                    && (tempStr.substring(0, 2).equals("02")
                    || tempStr.substring(0, 2).equals("01")
                    || tempStr.substring(0, 2).equals("85")
                    || tempStr.substring(0, 2).equals("86") || tempStr.substring(
                    0, 2).equals("88"))) {
                // For later digits the hyphens are removed and one is reinserted after index 3, so
                // "0211234" becomes "021-1234". append and setText re-enter this watcher, which
                // stops once a call sees no growth.
                StringBuilder sb = new StringBuilder(activity.phoneEdit.getText()
                        .toString().replace("-", "").toString());

                sb.insert(3, "-");
                activity.phoneEdit.setText(sb);
                // The cursor goes back to where it was before the edit, but no further than the text's
                // end.
                Selection.setSelection(activity.phoneEdit.getText(),
                        Math.min(i, activity.phoneEdit.getText().length()));
            } else if (tempStr.length() > 4
                    && (tempStr.substring(0, 1).equals("0") && !(tempStr
                    .substring(0, 2).equals("02")
                    || tempStr.substring(0, 2).equals("01")
                    || tempStr.substring(0, 2).equals("85")
                    || tempStr.substring(0, 2).equals("86") || tempStr
                    .substring(0, 2).equals("88")))) {
                // Same rebuild for four-character area codes: "05711234" becomes "0571-1234".
                StringBuilder sb = new StringBuilder(activity.phoneEdit.getText()
                        .toString().replace("-", "").toString());

                sb.insert(4, "-");
                activity.phoneEdit.setText(sb);
                Selection.setSelection(activity.phoneEdit.getText(),
                        Math.min(i, activity.phoneEdit.getText().length()));
            }
        }

    }
}
