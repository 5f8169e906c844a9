/*
 * Marker view contract for the permissions screen, with no members.
 */
package com.selnobex.tote.ui.permissions

import com.selnobex.tote.ui.base.MvvmView

interface PermissionsView: MvvmView {

}
