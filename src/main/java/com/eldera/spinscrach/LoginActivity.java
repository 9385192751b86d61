/*
 * Checks that the email and password are not empty, then asks Firebase Authentication to sign in.
 * The result arrives later, on a completion listener. On success the home screen,
 * CubeBrackActivity, starts and this screen finishes, so back does not return to it. On failure a
 * short toast appears and both fields keep what was typed. The button's click handler is the only
 * entry point for this flow.
 */
package com.eldera.spinscrach;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/** Email and password sign-in; a signed-in user goes on to home. */
public class LoginActivity extends AppCompatActivity {
    public AppCustomEditTextView emailText, passwordText;
    public Button loginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailText = findViewById(R.id.et_email);
        passwordText = findViewById(R.id.et_password);
        loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is trimmed, so spaces around it are dropped. The password is read as
                // typed, so its leading and trailing spaces are kept.
                String email = emailText.getText().toString().trim();
                String password = passwordText.getText().toString();
                // The fields are checked in order and only the first empty one gets an error, so
                // with both empty only the email shows one. No sign-in call is made until both are
                // filled.
                if (email.isEmpty()) {
                    emailText.setError("Enter your email");
                } else if (password.isEmpty()) {
                    passwordText.setError("Enter your password");
                } else {
                    FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                            .addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    if (task.isSuccessful()) {
                                        startActivity(new Intent(LoginActivity.this, CubeBrackActivity.class));
                                        finish();
                                    } else {
                                        Toast.makeText(LoginActivity.this, "Login failed", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }
        });
    }
}
