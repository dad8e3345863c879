/*
 * Empty view model; everything it offers comes from BaseViewModel.
 */
package com.example.deli.view.home

import com.example.deli.view.BaseViewModel

class HomeViewModel : BaseViewModel() {

}
