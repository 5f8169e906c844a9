package com.selnobex.tote.injection.scope

import javax.inject.Scope

// Activity Scope
@Scope
annotation class ActivityScope
