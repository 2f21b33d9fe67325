// Stand-in for an outside view-building DSL: the same dp helpers under the package some callers name.
package units

typealias DimenUnits = dimens.DimenUnits
