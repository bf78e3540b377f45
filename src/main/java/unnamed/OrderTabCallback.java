/*
 * Delivers one order-list response to the MyOrderFragment tab chosen at construction: 0 is
 * mAllFragment, 1 mUnpayFragment, 2 mSendFragment and 3 mCompelteFragment, while any other index
 * touches no tab. Every path first hides the fragment's loading view. Success clears that tab's
 * isLoading flag and hands it the parsed orders through setList; a non-matching code, a JSON error
 * or an HTTP failure refresh the tab's view instead. For tab 2 the response can also open the
 * certification dialog, whose buttons CertificationOpenListener and CertificationDismissListener
 * handle.
 */
package unnamed;

import com.quabelor.quxiu.fragment.MyOrderFragment;
import com.quabelor.quxiu.model.Order;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderTabCallback extends ResponseCallback<String>
{
    final MyOrderFragment fragment;
    /**
     * Index of the target tab, fixed for this request; the same value drives each switch below.
     */
    final int tabIndex;

    public OrderTabCallback(MyOrderFragment myorderfragment, int i)
    {
        super();
        fragment = myorderfragment;
        tabIndex = i;
    }

    @Override
    public final boolean isValid()
    {
        // True only while the fragment is attached to an activity.
        return fragment.getActivity() != null;
    }

    @Override
    public final void onFailure(HttpException httpexception, String s)
    {
        fragment.hideLoading();
        switch (tabIndex)
        {
        case 0:
            // Failure clears the flag and redraws the tab but leaves its list as it was.
            fragment.mAllFragment.isLoading = false;
            fragment.mAllFragment.reFreshView();
            break;

        case 1:
            fragment.mUnpayFragment.isLoading = false;
            fragment.mUnpayFragment.reFreshView();
            break;

        case 2:
            fragment.mSendFragment.isLoading = false;
            fragment.mSendFragment.reFreshView();
            break;

        case 3:
            fragment.mCompelteFragment.isLoading = false;
            fragment.mCompelteFragment.reFreshView();
            break;
        }
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseinfo)
    {
        fragment.hideLoading();
        try
        {
            // The flag is cleared before the body is parsed, so it is already false if the JSON
            // turns out to be malformed.
            switch (tabIndex)
            {
            case 0:
                fragment.mAllFragment.isLoading = false;
                break;

            case 1:
                fragment.mUnpayFragment.isLoading = false;
                break;

            case 2:
                fragment.mSendFragment.isLoading = false;
                break;

            case 3:
                fragment.mCompelteFragment.isLoading = false;
                break;
            }
            JSONObject jsonobject = new JSONObject(responseinfo.result);
            (new StringBuilder("myorderfragment-result: ")).append(jsonobject);
            // getString throws if code is missing, which falls to the catch and only refreshes the
            // tab.
            if (jsonobject.getString("code").equals("00000"))
            {
                (new StringBuilder("myorderfragment-code: ")).append(jsonobject.getString("code")).append(" array: ").append(jsonobject.getJSONArray("orders"));
                // parseList gets the orders array re-serialized as text, and its result goes to
                // setList as returned.
                Object obj = Order.parseList(jsonobject.getJSONArray("orders").toString(), new OrderTabListToken(this));
                switch (tabIndex)
                {
                case 0:
                    fragment.mAllFragment.setList(((List) (obj)));
                    break;

                case 1:
                    fragment.mUnpayFragment.setList(((List) (obj)));
                    break;

                case 2:
                    // Only this tab reads is_show, which defaults to false when absent, and a
                    // dialog that is already showing is not shown twice.
                    fragment.mSendFragment.setList(((List) (obj)));
                    // the server asks for identity certification on shipped orders
                    if (jsonobject.optBoolean("is_show", false) && !fragment.certificationDialog.isShowing())
                        fragment.certificationDialog.show();
                    break;

                case 3:
                    fragment.mCompelteFragment.setList(((List) (obj)));
                    break;
                }
            } else
            {
                // Non-matching code: the tab gets no new list and is only redrawn.
                switch (tabIndex)
                {
                case 0:
                    fragment.mAllFragment.reFreshView();
                    break;

                case 1:
                    fragment.mUnpayFragment.reFreshView();
                    break;

                case 2:
                    fragment.mSendFragment.reFreshView();
                    break;

                case 3:
                    fragment.mCompelteFragment.reFreshView();
                    break;
                }
            }
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            switch (tabIndex)
            {
            case 0:
                fragment.mAllFragment.reFreshView();
                break;

            case 1:
                fragment.mUnpayFragment.reFreshView();
                break;

            case 2:
                fragment.mSendFragment.reFreshView();
                break;

            case 3:
                fragment.mCompelteFragment.reFreshView();
                break;
            }
        }
    }
}
