package com.ralrazo.logger
