/*
 * Fetches the vendor list and the declarations for a language from their repositories, and keeps
 * the latest result of each in a public property. A failed fetch throws, and the value stored
 * before stays unchanged.
 */
package consent

import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.tcf.core.model.gvl.Declarations
import com.usercentrics.tcf.core.model.gvl.VendorList
import declarations.DeclarationsRepository
import vendorlist.VendorListRepository

/**
 * Loads the GVL vendor list and the TCF declarations and keeps the last loaded values.
 */
class ConsentDataLoader(
    val vendorListRepository: VendorListRepository,
    val declarationsRepository: DeclarationsRepository
) {
    var vendorList: VendorList? = null

    var declarations: Declarations? = null

    @Throws(UsercentricsException::class)
    suspend fun loadVendorList() {
        vendorList = vendorListRepository.fetchVendorList()
    }

    @Throws(UsercentricsException::class)
    suspend fun loadDeclarations(language: String) {
        declarations = declarationsRepository.fetchDeclarations(language)
    }
}
