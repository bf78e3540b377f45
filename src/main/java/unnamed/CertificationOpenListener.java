/*
 * Click handler that starts CertificationActivity from MyOrderFragment's activity and then
 * dismisses the certification dialog that OrderTabCallback shows on tab 2, so the dialog is closed
 * once startActivity has returned.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quabelor.quxiu.activity.CertificationActivity;
import com.quabelor.quxiu.fragment.MyOrderFragment;

public final class CertificationOpenListener
    implements android.view.View.OnClickListener
{
    final MyOrderFragment fragment;

    public CertificationOpenListener(MyOrderFragment myorderfragment)
    {
        fragment = myorderfragment;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(fragment.activity, CertificationActivity.class);
        fragment.activity.startActivity(intent);
        fragment.certificationDialog.dismiss();
    }
}
