package app.base

import app.location.BaseAdFragment

/**
 * The Hilt fragment base that the Java injectors (HiltFragmentBase, ChooseBgBaseFragment) extend.
 * BaseAdFragment does all of its work; this name is kept because those files use it.
 */
abstract class BaseFragment : BaseAdFragment()
