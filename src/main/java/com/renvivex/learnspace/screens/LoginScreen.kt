/*
 * Sign-in screen, plus helpers shared by the account screens. LoginScreen sends email and password
 * to AuthViewModel and watches authState. Loading disables the button, Error shows its message,
 * and any of the three role login states hands off to onLoginSuccess. AuthForm and AuthMessage
 * give login and sign-up the same frame and error text, and logout is the common exit used by the
 * dashboards.
 */
package com.renvivex.learnspace.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.renvivex.learnspace.viewmodels.AuthState
import com.renvivex.learnspace.viewmodels.AuthViewModel

@Composable
fun LoginScreen(viewModel: AuthViewModel, onNavigateToSignup: () -> Unit, onLoginSuccess: () -> Unit) {
    val authState by viewModel.authState.collectAsState()
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }

    // Runs once when the screen first appears, clearing any error left from an earlier attempt or
    // screen.
    LaunchedEffect(Unit) { viewModel.clearError() }
    // Re-runs on every state change. onLoginSuccess receives no role, so choosing the destination
    // is left to the caller.
    LaunchedEffect(authState) {
        if (authState is AuthState.StudentLogin || authState is AuthState.AdminLogin || authState is AuthState.DeveloperLogin) {
            onLoginSuccess()
        }
    }

    AuthForm(title = "Welcome to LearnSpace") {
        OutlinedTextField(email, { email = it }, label = { Text("Email") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(
            password, { password = it }, label = { Text("Password") }, singleLine = true,
            visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth()
        )
        AuthMessage(authState)
        // Sends the fields exactly as typed. The button is disabled only while authState is
        // Loading.
        Button(onClick = { viewModel.login(email, password) }, enabled = authState != AuthState.Loading, modifier = Modifier.fillMaxWidth()) {
            Text("Login")
        }
        TextButton(onClick = onNavigateToSignup) { Text("New here? Sign Up") }
    }
}

/** The frame both account forms share: a title over the fields, scrolling on small screens. */
@Composable
internal fun AuthForm(title: String, content: @Composable () -> Unit) {
    // Modifiers apply in the order fill, then scroll, then padding, so the 24 dp margin scrolls
    // with the fields.
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(title, fontSize = 26.sp, fontWeight = FontWeight.Bold, color = ThemeBlue)
        content()
    }
}

/** The message of a failed login or sign-up. */
@Composable
internal fun AuthMessage(authState: AuthState) {
    if (authState is AuthState.Error) Text(authState.message, color = DeleteRed)
}

/** Signs out and returns to the login screen, leaving nothing on the back stack. */
internal fun logout(navController: NavController, authViewModel: AuthViewModel) {
    // The view model logs out before the screen changes. popUpTo on the graph's own id with
    // inclusive removes every entry, so Back from login leaves the app instead of reopening a
    // dashboard.
    authViewModel.logout()
    navController.navigate("login") { popUpTo(navController.graph.id) { inclusive = true } }
}
