/*
 * Shows a modal license-not-found dialog built through CustomDialog from a fixed layout. show
 * fills the text views, styles the support address in the third one and wires the OK button, which
 * is the only way to close the dialog.
 */
package mic.app.gastosdiarios.dialogs

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.utils.CustomDialog

class DialogLicenseNotFound(private val context: Context) {

    private val customDialog: CustomDialog = CustomDialog(context)

    private fun styleSupportEmail(textView: TextView) {
        val fullText = textView.text.toString()
        val supportEmail = context.getString(R.string.support_email)
        val emailStart = fullText.indexOf(supportEmail)

        // If the address is not in the view's text, the text is left unstyled.
        if (emailStart == -1) return

        // Example: an address starting at index 12 with length 20 gives the range 12 to 32, end
        // exclusive; EXCLUSIVE_EXCLUSIVE keeps the spans from growing over text inserted at either
        // edge.
        val emailEnd = emailStart + supportEmail.length
        val spannable = SpannableString(fullText)
        spannable.setSpan(UnderlineSpan(), emailStart, emailEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(Color.BLUE), emailStart, emailEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannable
    }

    @JvmOverloads
    fun show(
        userEmail: String,
        onOkClick: (() -> Unit)? = null,
    ) {
        val line2Text = context.getString(R.string.message_not_found_email) + "\n" + userEmail
        val line3Text = context.getString(R.string.message_for_version) + " 3"
        val dialog = customDialog.buildDialog(R.layout.dialog_license_not_found, false)
        dialog.setCancelable(false)

        val textLine1 = customDialog.setTextDialog(R.id.textLine1)
        val textLine2 = customDialog.setTextDialog(R.id.textLine2)
        val textLine3 = customDialog.setTextDialog(R.id.textLine3)
        val buttonOk = customDialog.setButtonDialog(R.id.buttonOk)

        textLine1.setText(line2Text)
        textLine2.setText(line3Text)
        styleSupportEmail(textLine3)
        buttonOk.setText(R.string.button_ok)
        buttonOk.setOnClickListener {
            // The dialog is dismissed before the callback runs, so onOkClick sees it already
            // closed.
            dialog.dismiss()
            onOkClick?.invoke()
        }
    }
}
