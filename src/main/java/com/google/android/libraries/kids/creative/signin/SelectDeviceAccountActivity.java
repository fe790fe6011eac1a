package com.google.android.libraries.kids.creative.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.libraries.kids.creative.Creative;
import com.google.android.libraries.kids.creative.R;
import com.google.android.libraries.kids.creative.accounts.CreativeUserAccount;
import com.google.android.libraries.kids.creative.accounts.UserAccount;
import com.google.android.libraries.kids.creative.client.CreativeApiClient;
import com.google.android.libraries.kids.creative.client.CreativeApiClientImpl;
import com.google.android.libraries.kids.creative.client.CreativeApiConstants;
import com.google.android.libraries.kids.creative.client.CreativeServices;
import com.google.android.libraries.kids.creative.client.DataPartition;
import com.google.android.libraries.kids.creative.common.collect.ImmutableSets;
import com.google.android.libraries.kids.creative.context.CreativeContext;
import com.google.auth.Credentials;
import com.google.creative.v1.nano.CreativeAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/** Activity to show to the user the list of the google accounts in the device. */
public final class SelectDeviceAccountActivity extends Activity {

  private static final Set<Integer> PARENT_ROLES =
      ImmutableSets.of(1, 2);

  private static final String TAG = SelectDeviceAccountActivity.class.getSimpleName();

  private List<UserAccount> accountList;
  private ListView accountListView;
  private Executor executor;
  private UserAccount selectedAccount;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The executor is read before the account list is built, because getUserAccounts starts
    // SelectAccountTask on it right away when the device has exactly one account.
    executor = CreativeContext.get(this).getExecutor();

    setContentView(R.layout.activity_select_device_account);

    accountListView = (ListView) findViewById(R.id.accountListView);
    accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Log.d(TAG, "i " + position + " l " + id);
        // The clicked position indexes accountList directly, since the adapter is built over that
        // same list in the same order.
        selectAccount(position);
      }
    });

    getUserAccounts();
  }

  private void showNoAccountsEligibleDialog() {
    new AlertDialog.Builder(this)
        .setTitle(R.string.dialog_no_accounts_eligible_title)
        .setMessage(R.string.dialog_no_accounts_eligible_text)
        .setNeutralButton(
            android.R.string.ok,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                finish();
              }
            })
        .create()
        .show();
  }

  /**
   * Stores the choice in a field that each new SelectAccountTask copies when it is made; the index
   * must lie within accountList.
   */
  private void selectAccount(int index) {
    selectedAccount = accountList.get(index);
    new SelectAccountTask().executeOnExecutor(executor);
  }

  /**
   * Sets the adapter on the UI thread. Each row shows the email in text1 and, in text2, either the
   * child label or an empty string.
   */
  public void setUpAdapter() {
    // Posts to the UI thread.
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            accountListView.setAdapter(
                new ArrayAdapter<UserAccount>(
                    SelectDeviceAccountActivity.this,
                    android.R.layout.simple_list_item_2,
                    android.R.id.text1,
                    accountList) {
                  @Override
                  public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    TextView text1 = (TextView) v.findViewById(android.R.id.text1);
                    TextView text2 = (TextView) v.findViewById(android.R.id.text2);
                    UserAccount account = getItem(position);

                    text1.setText(account.getEmail());

                    // Family role 4 marks a child account.
                    text2.setText(
                        account.getFamilyRole() == 4
                            ? getString(R.string.is_child)
                            : "");

                    text2.setTextColor(Color.RED);

                    return v;
                  }
                });
          }
        });
  }

  /**
   * Runs on the UI thread after the task. A failure clears the selection and shows a toast, and
   * the activity stays open for another choice, listing the accounts if it did not yet. A success
   * stores the account and finishes the activity. A result with neither a failure nor an account
   * does nothing.
   */
  private void handleAccountTaskResult(AccountTaskResult result) {
    if (result.failed) {
      selectedAccount = null;
      Toast.makeText(this, result.errorMessageId, Toast.LENGTH_LONG).show();
      if (accountListView.getAdapter() == null) {
        setUpAdapter();
      }
    } else if (result.userAccount != null) {
      // Save the account as being the selected and finish the activity.
      CreativeContext.get(this).getAccountManager().setUserAccount(this, result.userAccount);
      finish();
    }
  }

  /**
   * Fetches the list of all the Google accounts on the device. If there is exactly one, it is
   * selected right away; if there are several, they are shown in a list.
   *
   * <p>If there are no accounts in the device, a dialog is shown that finishes the activity.
   */
  private void getUserAccounts() {
    accountList = new ArrayList<>();
    for (Account account : getGoogleAccounts(this)) {
      UserAccount userAccount = CreativeUserAccount.forDeviceAccount(account);
      accountList.add(userAccount);
    }

    if (accountList.isEmpty()) {
      // The device has no Google accounts.
      showNoAccountsEligibleDialog();
    } else if (accountList.size() == 1) {
      // The device has just one account, so use it as default, no need to select it.
      selectAccount(0);
    } else {
      setUpAdapter();
    }
  }

  /** Returns the list of the Google accounts in the device. */
  private Account[] getGoogleAccounts(Context context) {
    AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
    return accountManager.getAccountsByType("com.google");
  }

  /**
   * Looks up the server account for selectedAccount in the background. If the server reports
   * NOT_FOUND, it creates one instead. Any other error marks the result as failed with
   * account_unverifiable.
   */
  private final class SelectAccountTask extends AsyncTask<Void, Void, AccountTaskResult> {
    // The task's own copy, so a later tap or a failed task cannot change the account it works on.
    private final UserAccount selectedAccount = SelectDeviceAccountActivity.this.selectedAccount;

    @Override
    protected AccountTaskResult doInBackground(Void... voids) {
      AccountTaskResult result = new AccountTaskResult();

      // The credentials and client are set up outside the try, so an exception thrown here does
      // not become a failed result.
      Credentials credentials =
          selectedAccount.getCredentials(
              SelectDeviceAccountActivity.this, CreativeApiConstants.SCOPES);
      String accountName = selectedAccount.getAccountName();
      String dataPartitionName = Creative.get().getDataPartitionName(SelectDeviceAccountActivity.this);
      DataPartition dataPartition = DataPartition.forName(dataPartitionName);
      boolean allowTracing = CreativeContext.get(SelectDeviceAccountActivity.this).allowTracing();
      CreativeServices services =
          new CreativeServices(
              accountName,
              SelectDeviceAccountActivity.this,
              credentials,
              dataPartition,
              allowTracing);
      CreativeApiClient creativeApiClient = new CreativeApiClientImpl(services);

      try {
        CreativeAccount account = creativeApiClient.getMyAccount();
        selectedAccount.updateProperties(account);
        result.userAccount = selectedAccount;
      } catch (Exception e) {
        Log.e(TAG, "Error fetching account", e);
        // Only an exception message containing "NOT_FOUND" leads to account creation; a null
        // message is treated as a plain failure.
        if (e.getMessage() != null && e.getMessage().contains("NOT_FOUND")) {
          handleAccountNotFound(creativeApiClient, result);
        } else {
          result.failed = true;
          result.errorMessageId = R.string.account_unverifiable;
        }
      }

      return result;
    }

    @Override
    protected void onPostExecute(AccountTaskResult result) {
      handleAccountTaskResult(result);
    }

    private void handleAccountNotFound(CreativeApiClient creativeApiClient,
        AccountTaskResult result) {
      try {
        // A failure to create the account is reported the same way as a failed lookup.
        CreativeAccount account = creativeApiClient.createAccount("");
        selectedAccount.updateProperties(account);
        result.userAccount = selectedAccount;
      } catch (Exception error) {
        Log.e(TAG, "Error creating account", error);
        result.failed = true;
        result.errorMessageId = R.string.account_unverifiable;
      }
    }
  }

  /**
   * Carries the outcome from doInBackground to the UI thread. When failed is set, errorMessageId
   * holds a string resource; otherwise userAccount holds the updated account, if there is one.
   */
  private static class AccountTaskResult {
    UserAccount userAccount;
    boolean failed;
    int errorMessageId;
  }
}
