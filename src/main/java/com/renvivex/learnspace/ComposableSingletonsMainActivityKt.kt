/*
 * Builds the app's single Compose navigation graph and wraps it in LearnSpaceTheme. One
 * NavController and four view models are created once at the top of the graph lambda and handed to
 * the destinations, so every screen that receives the same view model shares its state across
 * navigation. Login and signup never navigate on success themselves: they expose authState, and a
 * LaunchedEffect turns each login state into a move to that role's dashboard, clearing login from
 * the back stack. Route arguments are read from the back stack entry, with a fallback when they
 * are missing.
 */
package com.renvivex.learnspace

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.renvivex.learnspace.screens.AddTimeTableScreen
import com.renvivex.learnspace.screens.AdminDashboardScreen
import com.renvivex.learnspace.screens.AdminManageNoticesScreen
import com.renvivex.learnspace.screens.AdminTimeTableScreen
import com.renvivex.learnspace.screens.DeveloperDashboardScreen
import com.renvivex.learnspace.screens.DeveloperUserListScreen
import com.renvivex.learnspace.screens.LoginScreen
import com.renvivex.learnspace.screens.ManageSubjectsScreen
import com.renvivex.learnspace.screens.PostNoticeScreen
import com.renvivex.learnspace.screens.SignupScreen
import com.renvivex.learnspace.screens.SplashScreen
import com.renvivex.learnspace.screens.StudentDashboardScreen
import com.renvivex.learnspace.screens.StudentSubjectDetailScreen
import com.renvivex.learnspace.screens.SupportScreen
import com.renvivex.learnspace.screens.UploadNotesScreen
import com.renvivex.learnspace.screens.ViewNotesScreen
import com.renvivex.learnspace.ui.theme.LearnSpaceTheme
import com.renvivex.learnspace.viewmodels.AdminViewModel
import com.renvivex.learnspace.viewmodels.AuthState
import com.renvivex.learnspace.viewmodels.AuthViewModel
import com.renvivex.learnspace.viewmodels.DeveloperViewModel
import com.renvivex.learnspace.viewmodels.StudentViewModel

// Shared composable content of the main activity: the themed navigation graph.
object ComposableSingletonsMainActivityKt {

    /**
     * These view models are requested before NavHost, so they are scoped to the enclosing
     * ViewModelStoreOwner rather than to any one destination; each destination below receives the
     * same instance instead of creating its own.
     */
    internal val navGraph: @Composable () -> Unit = {
        val navController = rememberNavController()
        val authViewModel: AuthViewModel = viewModel()
        val adminViewModel = viewModel<AdminViewModel>()
        val studentViewModel = viewModel<StudentViewModel>()
        val developerViewModel = viewModel<DeveloperViewModel>()

        NavHost(navController = navController, startDestination = "splash") {

            // ── Splash ────────────────────────────────────────────────
            composable("splash") {
                // Splash receives only the controller, so it chooses the next route itself.
                SplashScreen(navController = navController)
            }

            // ── Auth ──────────────────────────────────────────────────
            composable("login") {
                // collectAsState recomposes this destination each time authState emits a new
                // value.
                val authState by authViewModel.authState.collectAsState()

                // Keying the effect on authState restarts it only when the state changes, so
                // re-emitting an equal state does not trigger a second navigation.
                LaunchedEffect(authState) {
                    when (authState) {
                        is AuthState.StudentLogin -> navController.navigate("student_dashboard") {
                            // Removing login inclusively means pressing back on the dashboard
                            // leaves the app instead of returning to the login form; the two
                            // branches below do the same.
                            popUpTo("login") { inclusive = true }
                        }
                        is AuthState.AdminLogin -> navController.navigate("admin_dashboard") {
                            popUpTo("login") { inclusive = true }
                        }
                        is AuthState.DeveloperLogin -> navController.navigate("developer_dashboard") {
                            popUpTo("login") { inclusive = true }
                        }
                        else -> {}
                    }
                }

                LoginScreen(
                    viewModel = authViewModel,
                    onNavigateToSignup = { navController.navigate("signup") },
                    onLoginSuccess = {} // navigation handled by LaunchedEffect above
                )
            }

            // Signup shares authViewModel with login, so a state change made here is also seen by
            // the login destination.
            composable("signup") {
                val authState by authViewModel.authState.collectAsState()

                LaunchedEffect(authState) {
                    // Only StudentLogin is handled here; admin and developer states leave the user
                    // on the signup screen.
                    if (authState is AuthState.StudentLogin) {
                        navController.navigate("student_dashboard") {
                            // Signup is pushed on top of login, so popping up to login inclusively
                            // removes both entries from the back stack.
                            popUpTo("login") { inclusive = true }
                        }
                    }
                }

                SignupScreen(
                    viewModel = authViewModel,
                    onNavigateToLogin = { navController.popBackStack() },
                    onSignupSuccess = {} // navigation handled by LaunchedEffect above
                )
            }

            // ── Student ───────────────────────────────────────────────
            composable("student_dashboard") {
                StudentDashboardScreen(
                    navController = navController,
                    studentViewModel = studentViewModel,
                    authViewModel = authViewModel
                )
            }
            // The argument has no navArgument declaration, so it is matched as a string path
            // segment; a missing value becomes an empty subject name.
            composable("student_subject_detail/{subjectName}") { backStackEntry ->
                val subjectName = backStackEntry.arguments?.getString("subjectName") ?: ""
                StudentSubjectDetailScreen(
                    navController = navController,
                    studentViewModel = studentViewModel,
                    subjectName = subjectName
                )
            }
            // Support gets no view model; it only uses the controller.
            composable("support_screen") {
                SupportScreen(
                    navController = navController,
                )
            }
            // Both timetable routes receive adminViewModel, so timetables added on one screen are
            // visible through the same state on the other.
            composable("admin_view_timetable") {
                AdminTimeTableScreen(
                    navController = navController,
                    viewModel = adminViewModel
                )
            }
            composable("add_timetable_screen") {
                AddTimeTableScreen(
                    navController = navController,
                    viewModel = adminViewModel
                )
            }
            // ── Admin ─────────────────────────────────────────────────
            composable("admin_dashboard") {
                // The admin dashboard gets authViewModel in addition to adminViewModel, as the
                // student dashboard does.
                AdminDashboardScreen(
                    navController = navController,
                    viewModel = adminViewModel,
                    authViewModel = authViewModel
                )
            }
            // Subjects, uploads, notices and notes all share adminViewModel, so data loaded on one
            // admin screen is already present on the others.
            composable("admin_subjects") {
                ManageSubjectsScreen(
                    navController = navController,
                    viewModel = adminViewModel
                )
            }
            composable("admin_upload") {
                UploadNotesScreen(
                    navController = navController,
                    viewModel = adminViewModel
                )
            }
            composable("admin_notice") {
                PostNoticeScreen(
                    navController = navController,
                    viewModel = adminViewModel
                )
            }
            composable("admin_view_notes") {
                ViewNotesScreen(
                    navController = navController,
                    viewModel = adminViewModel
                )
            }

            // ── Developer Hub ─────────────────────────────────────────
            composable("developer_dashboard") {
                // The developer dashboard gets no DeveloperViewModel; only the user list below
                // uses it.
                DeveloperDashboardScreen(
                    navController = navController,
                    authViewModel = authViewModel
                )
            }
            // Navigating to "dev_users/X" yields section "X"; if the argument is absent the list
            // opens on "Morning A".
            composable(
                route = "dev_users/{section}",
                arguments = listOf(navArgument("section") { type = NavType.StringType })
            ) { backStackEntry ->
                val section = backStackEntry.arguments?.getString("section") ?: "Morning A"
                DeveloperUserListScreen(
                    initialSection = section,
                    viewModel = developerViewModel,
                    navController = navController
                )
            }

            // Notice management also uses adminViewModel, so it works on the same notice state as
            // PostNoticeScreen.
            composable("admin_manage_notices") {
                AdminManageNoticesScreen(
                    navController = navController,
                    viewModel = adminViewModel
                )
            }
        }
    }

    /**
     * Wrapping navGraph here lets every destination read LearnSpaceTheme values from the
     * composition without applying the theme per screen.
     */
    internal val themedNavGraph: @Composable () -> Unit = {
        LearnSpaceTheme { navGraph() }
    }
}
