/*
 * Click handler that only dismisses MyOrderFragment's certification dialog, the dialog
 * OrderTabCallback shows for tab 2, without opening anything else.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.fragment.MyOrderFragment;

public final class CertificationDismissListener
    implements android.view.View.OnClickListener
{
    final MyOrderFragment fragment;

    public CertificationDismissListener(MyOrderFragment myorderfragment)
    {
        fragment = myorderfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.certificationDialog.dismiss();
    }
}
