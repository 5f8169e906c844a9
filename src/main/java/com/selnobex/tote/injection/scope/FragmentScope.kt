package com.selnobex.tote.injection.scope

import javax.inject.Scope

//Fragment Scope
@Scope
annotation class FragmentScope
