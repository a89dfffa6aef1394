// Part of the XUpdate stand-in (see UpdateClient.kt): the file provider through which the
// downloaded APK is handed to the installer, declared in the app's manifest as the library's own
// manifest would declare it.
package update

import androidx.core.content.FileProvider

class UpdateFileProvider : FileProvider()
