/*
 * Offers two actions: emailing a problem report with a feedback file attached, and opening a
 * support web page. The report path builds a mailto SENDTO intent, attaches the file through a
 * FileProvider URI and fills the body from stored device details. It then grants read access to
 * each matching mail app before starting it. Firmware version lines are added only while the
 * application says a device is connected.
 */
package com.selnobex.tote.ui.reportproblem

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.core.content.FileProvider
import com.selnobex.tote.AppConstants
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.R
import com.selnobex.tote.databinding.ActivityReportProblemBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.openAsWebURL

class ReportAProblemActivity :
    BaseActivity<ActivityReportProblemBinding, ReportAProblemView, ReportAProblemViewModel>(),
    ReportAProblemView {
    override fun layoutId(): Int? = R.layout.activity_report_problem

    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.reportProblemButton.setOnClickListener {
            startEmailClientForReport()
        }

        binding.customerSupportButton.setOnClickListener {
            Constant.URL_SUPPOERTED_DEVICE.openAsWebURL(this)
        }
    }

    private fun startEmailClientForReport() {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data =
            Uri.parse("mailto:" + AppConstants.SEAGATE_SUPPORT_MAIL)
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            getString(R.string.report_problem_subject) + "01.00.00.20.19"
        )
        // The authority string must match a FileProvider the app declares, otherwise getUriForFile
        // throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(
            this,
            "com.selnobex.tote",
            FileUtils.getFeedbackReportFile(this)
        )
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_STREAM, uri)

        // The same stored device name is passed for both format arguments of the body template.
        val emailBody =
            getString(R.string.report_problem_email_body).format(
                prefsUtils.connectedDeviceName,
                prefsUtils.connectedDeviceName
            )

        val stringBuilder = StringBuilder(emailBody)
        // Version lines are appended only while a device is connected; otherwise the body is the
        // template followed by a single newline.
        if (!(application as BaseApplication).isDeviceDisconnected) {
            stringBuilder.append("\n")
                .append("JMicron version: ").append(prefsUtils.jMicronVersion).append("\n")
                .append("Mcu version: ").append(prefsUtils.mcuVersion)
        }
        stringBuilder.append("\n")
        intent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString())
        // If no app can handle the mailto intent, a toast asks the user to install a mail client
        // and nothing is started.
        if (intent.resolveActivity(packageManager) != null) {
            val resInfoList =
                packageManager.queryIntentActivities(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
            // Read access to the attachment URI is granted directly to every package that resolves
            // the intent, in addition to the flag set on the intent itself.
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(intent)
        } else {
            showToast(getString(R.string.message_install_mail_client))
        }
    }

    /**
     * The toolbar up arrow closes the screen; any other item goes to the base handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
