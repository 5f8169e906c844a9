/*
 * Keeps a single FileOperationModel in an injected singleton that extends java.util.Observable.
 * The setter replaces the stored model but calls neither setChanged nor notifyObservers itself.
 */
package com.selnobex.tote.utils.file

import java.util.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FileOperationManagerHelper @Inject constructor() : Observable() {

    private var fileOperationModel: FileOperationModel? = null

    fun setFileOperationModel(fileOperationModel: FileOperationModel) {
        this.fileOperationModel = fileOperationModel
    }

    fun getFileOperationModel(): FileOperationModel? {
        return fileOperationModel
    }

}
