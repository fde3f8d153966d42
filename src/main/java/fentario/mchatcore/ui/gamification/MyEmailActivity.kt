/*
 * Lets the user enter an email, request a verification code for it and submit the email together
 * with a six-digit code. Button clicks copy the current field text into the view model and call
 * its actions. Three view model streams are observed on the main thread to drive the send-code
 * button's enabled state, its countdown label and the submit outcome. A successful submit returns
 * RESULT_OK with the email to the caller. The binding must be inflated before the subscriptions
 * start, and all subscriptions are dropped in onDestroy.
 */
package fentario.mchatcore.ui.gamification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

import fentario.mchatcore.CoreApp
import fentario.mchatcore.ui.BaseActivity
import fentario.rings.R
import fentario.rings.databinding.ActivityMyEmailBinding

class MyEmailActivity : BaseActivity() {
    /**
     * A new view model is built with each activity instance, so its state lives only as long as
     * this object.
     */
    private val viewModel = MyEmailViewModel()
    /**
     * Collects the three stream subscriptions so that onDestroy can drop them together.
     */
    private val disposables = CompositeDisposable()

    companion object {
        // Stores the email under "extra_email", the same key that onCreateCustom reads back to
        // prefill the field.
        fun newIntent(context: Context, email: String): Intent {
            val intent = Intent(context, MyEmailActivity::class.java)
            intent.putExtra("extra_email", email)
            return intent
        }
    }

    /**
     * Assigned first in onCreateCustom, and every subscription and listener reads it, so any
     * access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMyEmailBinding

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        binding = ActivityMyEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The prefill happens before setupValidation attaches the watcher, so it does not run
        // validateForm, and OK stays disabled until the user edits a field.
        val email = intent.getStringExtra("extra_email")
        email?.let { binding.editTextEmail.setText(it) }
        initToolBar()
        setupValidation()
        binding.btnSendCode.visibility = View.VISIBLE
        binding.btnSendCode.text = getString(R.string.send_code)
        binding.btnOk.isEnabled = false

        // Each stream is moved to the main thread before its handler touches the views.
        val d1 = viewModel.isSendCodeEnabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { enabled ->
                binding.btnSendCode.isEnabled = enabled
            }
        disposables.add(d1)

        // Blank text, such as "" or "  ", restores the send-code label, and any other text is
        // shown as it is.
        val d2 = viewModel.sendCodeCountdown
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { text ->
                binding.btnSendCode.text = if (text.isBlank()) getString(R.string.send_code) else text
            }
        disposables.add(d2)

        val d3 = viewModel.submitResult
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                result.onSuccess { msg ->
                    CoreApp.showNote(msg)
                    // Only the submit's success message, in the app's language as the view model
                    // words it, closes the screen; any other success message is shown as a note
                    // and leaves the form open for another try.
                    if (msg == viewModel.getEmailSubmitSuccessStr()) {
                        val resultIntent = Intent()
                        resultIntent.putExtra("email_success", true)
                        resultIntent.putExtra("email_value", binding.editTextEmail.text.toString())
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }
                }
                // A failed submit only shows the error message and leaves the screen open.
                result.onFailure { err ->
                    CoreApp.showNote(err.message)
                }
            }
        disposables.add(d3)


        binding.btnSendCode.setOnClickListener {
            handleSendCodeClick()
        }

        binding.btnOk.setOnClickListener {
            // Both fields are pushed just before submitting, so the submit uses the text shown at
            // click time.
            viewModel.email.onNext(binding.editTextEmail.text.toString())
            viewModel.otpCode.onNext(binding.editTextCode.text.toString())
            viewModel.submitEmailAndCode()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes the subscriptions so that no handler touches the views of a destroyed
        // activity.
        disposables.clear()
    }

    private fun handleSendCodeClick() {
        // The email currently typed is pushed first, so sendCode works on that text rather than on
        // an earlier value.
        viewModel.email.onNext(binding.editTextEmail.text.toString())
        viewModel.sendCode()
    }

    private fun initToolBar() {
        setSupportActionBar(binding.toolbar)
        // The null check skips the back arrow setup when no action bar is available.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        }
        binding.toolbar.setTitleTextAppearance(this, R.style.LoopsToolbarTitle)
    }

    private fun setupValidation() {
        // One watcher is shared by both fields, so an edit to either field re-checks the whole
        // form.
        val watcher = object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                validateForm()
            }
        }
        binding.editTextEmail.addTextChangedListener(watcher)
        binding.editTextCode.addTextChangedListener(watcher)
    }

    // OK is enabled only for a non-empty email and a six-digit code
    private fun validateForm() {
        val emailValid = binding.editTextEmail.text?.toString()?.trim()?.isNotEmpty() == true
        // The code is trimmed first, so " 123456 " passes, while "12345a" and "1234567" fail.
        val codeValid = binding.editTextCode.text?.toString()?.trim()?.let { it.length == 6 && it.all { ch -> ch.isDigit() } } == true
        val isFormValid = emailValid && codeValid
        binding.btnOk.isEnabled = isFormValid
        // The background and the alpha follow the enabled state, so a disabled OK button also
        // looks disabled.
        binding.btnOk.setBackgroundResource(if (isFormValid) R.drawable.bg_guide_sign_in else R.drawable.btn_claim_disabled_bg)
        binding.btnOk.alpha = if (isFormValid) 1f else 0.5f
    }

    override fun getCustomTitle(): View? {
        return null
    }

    override fun getMainTitle(): String = getString(R.string.my_email)
}
