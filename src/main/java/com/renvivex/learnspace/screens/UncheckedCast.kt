package com.renvivex.learnspace.screens

/**
 * Hands a value on as another function type without Kotlin's arity check, which a composable
 * lambda in its compiled form (with composer and change flags) does not pass.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> uncheckedCast(value: Any): T = value as T
