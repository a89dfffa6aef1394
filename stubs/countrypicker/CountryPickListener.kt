// Stand-in replacement for the country picker library the app carries under its own package
// names, which the registry does not serve: receives the picked country.
package countrypicker

import com.norbelia.total.country.CountryPicker

interface CountryPickListener {
    fun onPick(country: CountryPicker)
}
