/*
 * Keeps at most one progress dialog per activity, with or without text; hideLoading may be called
 * when none is showing.
 */
package lib.common.base;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvanor.bdtt.bongdatructuyen.R;

public class BaseActivity extends AppCompatActivity {
    private ProgressDialog loadingDialog;

    public void showLoading() {
        showLoadingDialog(getString(R.string.loading));
    }

    /**
     * The spinner alone, with no text.
     */
    public void showProgressBarOnly() {
        showLoadingDialog(null);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showLoadingDialog(String message) {
        // Closing the earlier dialog first means no dialog is left on screen without a reference
        // that can dismiss it.
        hideLoading();
        loadingDialog = ProgressDialog.show(this, null, message, true);
    }
}
