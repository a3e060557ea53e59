/*
 * Shows a progress dialog with a title, an icon, a message and an optional email, chosen by one of
 * three factory methods for email sending, Google sign-in or server work. initialize stores the
 * texts as resource ids and also writes them into the fragment arguments. onCreate reads those
 * arguments back when the system recreates the dialog without a factory call. Callers update the
 * running text with setMessage and finish with setMessageFinal, which hides the progress bar and
 * shows the Close button so the user can dismiss the dialog.
 */
package mic.app.gastosdiarios.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import mic.app.gastosdiarios.R;

/** DEVELOPER NOTE:
 * This dialog displays a circular progress and a message while sending an email,
 * connecting to Google or communicating with the server.
 */
public class DialogLoading extends DialogFragment {
    private static final String TAG = "DIALOG_LOADING";
    /**
     * Only initialize sets this field, so a null value in onCreate means no factory method built
     * this instance.
     */
    private DlgAttr dlgAttr;
    private String email;
    private int resourceTitle, resourceMessage, resourceIcon;
    private ProgressBar progressBar;
    private TextView textMessage;
    private Button buttonClose;

    public DialogLoading() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (e.g. after process death), the dialog takes the values of
        // initialize back from its arguments.
        if (dlgAttr == null && getArguments() != null) {
            // Indices 0, 1 and 2 hold title, message and icon, in the order initialize writes
            // them.
            int[] resources = getArguments().getIntArray("resources");
            initialize(requireContext(), getArguments().getString("email"), resources[0], resources[1], resources[2]);
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_loading, container);

        // A failure while applying the attributes is only logged, and the view is still returned.
        try {
            // Set dialog attributes.
            dlgAttr.setAttributes(getDialog());
        } catch (Exception e) {
            Log.e(TAG, "onCreateView(): ", e);
        }

        setRetainInstance(true);

        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Log.i(TAG, "onViewCreated()");

        // Set user interface reference.
        ImageView iconLogo = root.findViewById(R.id.iconLogo);
        TextView textTitle = root.findViewById(R.id.textTitle);
        TextView textEmail = root.findViewById(R.id.textEmail);
        progressBar = root.findViewById(R.id.progressBar);
        textMessage = root.findViewById(R.id.textMessage);
        buttonClose = root.findViewById(R.id.buttonClose);

        // Hide the Close button.
        buttonClose.setVisibility(View.GONE);

        // The listener is attached while the button is hidden; setMessageFinal makes the button
        // visible.
        buttonClose.setOnClickListener(v -> closeDialog(v));

        if (email != null && !email.isEmpty()) {
            // Show the email when available.
            textEmail.setText(this.email);
        } else {
            // INVISIBLE keeps the space of the email line in the layout.
            textEmail.setVisibility(View.INVISIBLE);
        }

        // Set layout based on target server.
        textTitle.setText(resourceTitle);
        iconLogo.setImageResource(resourceIcon);
        textMessage.setText(resourceMessage);
    }

    // Public methods.

    public static DialogLoading initEmail(Context context, String email) {
        Log.i(TAG, "initEmail()");

        DialogLoading dialog = new DialogLoading();
        dialog.initialize(context, email, R.string.email, R.string.message_email_sending, R.drawable.email_big);

        return dialog;
    }

    public static DialogLoading initGoogle(Context context, String email) {
        Log.i(TAG, "initGoogle()");

        DialogLoading dialog = new DialogLoading();
        dialog.initialize(context, email, R.string.email, R.string.message_progress_07,
                com.google.android.gms.base.R.drawable.googleg_standard_color_18);

        return dialog;
    }

    /**
     * Unlike the other two factories, this one takes its message as a string resource id from the
     * caller.
     */
    public static DialogLoading initServer(Context context, String email, int message) {
        Log.i(TAG, "initServer()");

        DialogLoading dialog = new DialogLoading();
        dialog.initialize(context, email, R.string.server, message, R.drawable.server);

        return dialog;
    }

    // Modify UI on specific actions.

    public void setMessage(String message) {
        // textMessage is null until onViewCreated has run, so a call made earlier is logged and
        // its text is dropped, not applied later.
        if (textMessage != null) {
            textMessage.setText(message);
        } else {
            Log.e(TAG, "textMessage is null ");
        }
    }

    /**
     * Unlike setMessage, this method does not check for null views, so it must only be called
     * after onViewCreated has run.
     */
    public void setMessageFinal(String message) {
        textMessage.setText(message);

        // Show the Close button.
        buttonClose.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    // Private methods.

    private void initialize(Context context, String email, int title, int message, int icon) {
        this.dlgAttr = new DlgAttr(context);
        this.email = email;
        this.resourceTitle = title;
        this.resourceMessage = message;
        this.resourceIcon = icon;

        // The arguments outlive the fields when the system recreates the fragment, and onCreate
        // reads them back.
        Bundle arguments = new Bundle();
        arguments.putString("email", email);
        arguments.putIntArray("resources", new int[]{title, message, icon});
        setArguments(arguments);
    }

    private void closeDialog(View v) {
        // Dismiss the dialog message.
        dismiss();
    }
}
