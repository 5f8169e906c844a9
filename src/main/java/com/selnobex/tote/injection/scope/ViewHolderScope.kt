package com.selnobex.tote.injection.scope

import javax.inject.Scope

//ViewHolder Scope
@Scope
annotation class ViewHolderScope
