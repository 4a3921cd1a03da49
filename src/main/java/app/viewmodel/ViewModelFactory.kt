/*
 * Builds ViewModels for a ViewModelProvider, bound to the application context taken from whatever
 * Context is passed in. create tries three ways in order: first the supplied creator lambda, then
 * a public constructor taking Application for AndroidViewModel subclasses, and last a public
 * no-argument constructor.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.InvocationTargetException

class ViewModelFactory<T : ViewModel?>(
    context: Context,
    creator: ((Application) -> T)?
) : ViewModelProvider.Factory {
    private val application: Application
    private val creator: ((Application) -> T)? = creator

    init {
        application = (context.applicationContext as Application)
    }

    override fun <VM : ViewModel?> create(modelClass: Class<VM>): VM {
        var viewModel: ViewModel? = null
        // When a creator is given, it is used for every requested class, whatever modelClass is.
        if (creator != null) {
            viewModel = creator?.invoke(this@ViewModelFactory.application)
        } else if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            try {
                // getConstructor finds only public constructors. Reflection failures, including
                // exceptions thrown inside the constructor, are rethrown as a RuntimeException
                // naming the class.
                viewModel =
                    modelClass.getConstructor(Application::class.java)
                        .newInstance(this@ViewModelFactory.application)
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        } else {
            try {
                // Plain ViewModels need an accessible no-argument constructor.
                viewModel = modelClass.newInstance()
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        }
        return viewModel as VM
    }
}
