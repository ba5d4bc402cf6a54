/*
 * A second Dagger scope annotation, kept at runtime like ActivityScoped.
 */
package com.my.carey.cm.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScoped
